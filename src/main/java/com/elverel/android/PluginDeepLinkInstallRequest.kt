/*
 * Parses a VIEW intent into a request for MainActivity's install dialog, returning null for any
 * intent that is not a well-formed elverel plugin link.
 */
package com.elverel.android

import android.content.Intent
import com.elverel.android.model.plugin.PluginInstallIntent

/**
 * A plugin install asked for by a link: `elverel://plugin/install?url=<package>` installs a package,
 * `elverel://plugin/repository?url=<catalog>` subscribes to a market catalog.
 */
data class PluginDeepLinkInstallRequest(val intent: PluginInstallIntent) {
    companion object {
        fun from(intent: Intent?): PluginDeepLinkInstallRequest? {
            // A null intent, another action or a missing data URI each give null.
            val uri = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.data ?: return null
            if (uri.scheme != "elverel" || uri.host != "plugin") return null
            val url = uri.getQueryParameter("url")?.takeIf { it.isNotBlank() } ?: return null
            // Paths match exactly, so "/install/" or "/Install" give null.
            return when (uri.path) {
                "/install" -> PluginDeepLinkInstallRequest(PluginInstallIntent.DirectPackage(url))
                "/repository" -> PluginDeepLinkInstallRequest(PluginInstallIntent.RepositoryUrl(url))
                else -> null
            }
        }
    }
}
