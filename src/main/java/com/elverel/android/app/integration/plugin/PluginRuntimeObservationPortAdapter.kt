package com.elverel.android.app.integration.plugin

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.runtime.PluginV2LifecycleManager
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Starts the plugin runtime's watch over the installed records (the app starts it once). */
interface PluginRuntimeObservationPort {
    fun start()
}

/**
 * On each change of the installed records, the lifecycle manager loads what became enabled (or
 * was upgraded) and unloads what went away; every load outcome goes to the runtime log.
 */
class PluginRuntimeObservationPortAdapter @Inject constructor(
    private val pluginRuntimeLoader: PluginV2RuntimeLoader,
    private val pluginLifecycleManager: PluginV2LifecycleManager,
    private val pluginStateRepository: PluginStateRepositoryPort,
    private val appScope: CoroutineScope,
    private val runtimeLogger: RuntimeLogger,
) : PluginRuntimeObservationPort {
    private var job: Job? = null

    @Synchronized
    override fun start() {
        if (job != null) return
        job = appScope.launch {
            pluginStateRepository.records.collect { records ->
                pluginLifecycleManager.sync(records).forEach { result ->
                    runtimeLogger.append("plugin ${result.pluginId}: ${result.status} ${result.reason}".trim())
                }
            }
        }
    }
}
