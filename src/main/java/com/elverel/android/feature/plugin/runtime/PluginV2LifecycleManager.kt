package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the loaded sessions in step with the installed records: an enabled, compatible plugin whose
 * version is not the loaded one is (re)loaded, gets its "load" lifecycle handlers and its scheduled
 * handlers timed; a plugin that is gone or disabled gets its "unload" handlers and is unloaded.
 */
class PluginV2LifecycleManager(
    private val loader: PluginV2RuntimeLoader,
    private val store: PluginV2ActiveRuntimeStore,
    private val dispatchEngine: PluginV2DispatchEngine,
    private val scheduledHandlers: PluginV2ScheduledHandlerTimer? = null,
) {
    private val mutex = Mutex()

    suspend fun sync(records: List<PluginInstallRecord>): List<PluginV2RuntimeLoadResult> = mutex.withLock {
        val wanted = records.filter { it.enabled && it.isCompatible }.associateBy { it.pluginId }
        store.snapshot().activeRuntimeEntriesByPluginId.keys.filter { it !in wanted }.forEach { unload(it) }
        wanted.values.filter { store.snapshot().activeRuntimeEntriesByPluginId[it.pluginId]?.record?.installedVersion != it.installedVersion }
            .map { record ->
                loader.load(record).also {
                    if (it.status != PluginV2RuntimeLoadStatus.Loaded) return@also
                    dispatchEngine.dispatchLifecycle(record.pluginId, "load")
                    scheduledHandlers?.schedule(record.pluginId, store.snapshot().activeRuntimeEntriesByPluginId[record.pluginId]?.session?.registry?.scheduledHandlers.orEmpty())
                }
            }
    }

    private suspend fun unload(pluginId: String) {
        dispatchEngine.dispatchLifecycle(pluginId, "unload", PluginTriggerSource.System)
        scheduledHandlers?.cancel(pluginId)
        loader.unload(pluginId)
    }
}
