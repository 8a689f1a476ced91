/*
 * Suspending callable that hands the deep-link request's intent to the plugin catalog port and
 * returns the port's install result.
 */
package com.elverel.android

import com.elverel.android.model.plugin.PluginInstallIntentResult

internal class PluginInstallCoroutine(
    private val activity: MainActivity,
    private val request: PluginDeepLinkInstallRequest
) {
    suspend operator fun invoke(): PluginInstallIntentResult {
        return activity.pluginCatalogRuntimePort.handleInstallIntent(request.intent) {
        }
    }
}
