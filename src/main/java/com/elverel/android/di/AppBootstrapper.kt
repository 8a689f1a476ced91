/*
 * Starts app-wide background work from one call. start() first begins plugin observation on the
 * calling thread, then launches the recovery and backup jobs on the injected scope. Last, it
 * starts the runtime bridge only if the current bridge config asks for it.
 */
package com.elverel.android.di

import com.elverel.android.app.integration.cron.CronRuntimeReconciliationPort
import com.elverel.android.app.integration.download.DownloadManagerBootstrapPort
import com.elverel.android.app.integration.plugin.PluginRuntimeObservationPort
import com.elverel.android.core.db.backup.ConversationBackupService
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * What the application runs once at start: plugin observation, then download, cron and geofence recovery and the
 * conversation auto backup on the app scope, and the runtime bridge when it starts with the app.
 */
class AppBootstrapper @Inject constructor(
    private val appScope: CoroutineScope,
    private val downloadManagerBootstrapPort: DownloadManagerBootstrapPort,
    private val cronRuntimeReconciliationPort: CronRuntimeReconciliationPort,
    private val geofenceRuntimeReconciliationPort: GeofenceRuntimeReconciliationPort,
    private val pluginRuntimeObservationPort: PluginRuntimeObservationPort,
    private val conversationBackupService: ConversationBackupService,
    private val bridgeConfig: StateFlow<NapCatBridgeConfig>,
    private val runtimeBridgeController: RuntimeBridgeController,
) {
    /**
     * Returns as soon as the jobs are launched; it does not wait for any of them.
     */
    fun start() {
        pluginRuntimeObservationPort.start()
        // Each job has its own launch, so the four run concurrently in no fixed order, and none
        // waits for another to finish.
        appScope.launch { downloadManagerBootstrapPort.recoverDownloads() }
        appScope.launch { cronRuntimeReconciliationPort.reconcile() }
        appScope.launch { geofenceRuntimeReconciliationPort.reconcile() }
        appScope.launch { conversationBackupService.runAutoBackups() }
        // Reads the config's value once, at this moment; switching autoStart on later does not
        // start the bridge from here.
        if (bridgeConfig.value.autoStart) runtimeBridgeController.start()
    }
}
