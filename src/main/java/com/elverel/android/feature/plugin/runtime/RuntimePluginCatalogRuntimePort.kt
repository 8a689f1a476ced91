/*
 * Implements the domain's catalog port by handing each call to one catalog component. Sync goes to
 * the synchronizer, subscribe-and-sync to the subscription manager, and install intents to the
 * intent handler. It keeps no state of its own.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogSynchronizer
import com.elverel.android.feature.plugin.runtime.catalog.PluginInstallIntentHandler
import com.elverel.android.feature.plugin.runtime.catalog.PluginRepositorySubscriptionManager
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import javax.inject.Inject

class RuntimePluginCatalogRuntimePort @Inject constructor(
    private val synchronizer: PluginCatalogSynchronizer,
    private val installIntentHandler: PluginInstallIntentHandler,
    private val subscriptionManager: PluginRepositorySubscriptionManager,
) : PluginCatalogRuntimePort {
    override suspend fun sync(sourceId: String): PluginCatalogSyncState = synchronizer.sync(sourceId)

    /**
     * Takes a catalog URL rather than a source id, unlike sync.
     */
    override suspend fun subscribeAndSync(catalogUrl: String): PluginCatalogSyncState =
        subscriptionManager.subscribeAndSync(catalogUrl)

    /**
     * The progress callback is passed to the handler unchanged, so whatever the handler reports
     * during the download reaches the caller directly.
     */
    override suspend fun handleInstallIntent(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit,
    ): PluginInstallIntentResult = installIntentHandler.handle(intent, onDownloadProgress)
}
