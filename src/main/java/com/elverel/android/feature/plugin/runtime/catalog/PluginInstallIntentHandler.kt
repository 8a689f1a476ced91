/*
 * Turns an install intent into one action. A direct package URL is trimmed and installed straight
 * from that URL. A repository URL is subscribed and synced through the subscription manager. A
 * catalog version is looked up in the manager's catalog repository and installed from its package
 * URL, with the repository as its source type and the owning source id. Download progress reaches
 * the caller's callback on both install paths, and the handler keeps no state between calls.
 */
package com.elverel.android.feature.plugin.runtime.catalog

import com.elverel.android.feature.plugin.runtime.PluginInstaller
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import com.elverel.android.model.plugin.PluginPermissionConfirmationRequiredException
import com.elverel.android.model.plugin.PluginSourceType

class PluginInstallIntentHandler(
    private val installer: PluginInstaller,
    private val subscriptionManager: PluginRepositorySubscriptionManager,
) {
    suspend fun handle(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit,
    ): PluginInstallIntentResult = when (intent) {
        is PluginInstallIntent.DirectPackage -> PluginInstallIntentResult.Installed(
            installer.installFromPackageUrl(intent.packageUrl.trim(), onProgress = onDownloadProgress),
        )
        is PluginInstallIntent.RepositoryUrl -> PluginInstallIntentResult.RepositorySynced(
            subscriptionManager.subscribeAndSync(intent.catalogUrl),
        )
        is PluginInstallIntent.CatalogVersion -> {
            // The lookup returns the owning source id together with the version. A miss fails with
            // an IllegalStateException naming plugin@version before any download starts.
            val (sourceId, version) = subscriptionManager.repository.findCatalogVersion(intent.pluginId, intent.version, intent.sourceId)
                ?: error("Catalog version not found: ${intent.pluginId}@${intent.version}")
            // Only the permission-confirmation exception is intercepted; any other install failure
            // propagates unchanged.
            try {
                PluginInstallIntentResult.Installed(
                    installer.installFromPackageUrl(
                        version.packageUrl,
                        PluginSourceType.REPOSITORY,
                        sourceId,
                        intent.pluginId,
                        onDownloadProgress,
                    ),
                )
            } catch (ask: PluginPermissionConfirmationRequiredException) {
                // The upgrade dialog shows the catalog version's changelog, which the package manifest lacks.
                val asked = ask.availability
                // The rethrown exception carries the same availability with only the changelog
                // replaced. When the availability has no catalog version, it stays null and no
                // changelog is added.
                throw PluginPermissionConfirmationRequiredException(asked.copy(catalogVersion = asked.catalogVersion?.copy(changelog = version.changelog)))
            }
        }
    }
}
