package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import com.elverel.android.model.plugin.TextResult
import javax.inject.Inject

/** The installed plugins whose runtime is loaded now. */
class ExternalPluginRuntimeCatalog @Inject constructor(private val store: PluginV2ActiveRuntimeStore) {
    fun loadedPlugins(): List<PluginInstallRecord> = store.snapshot().activeRuntimeEntriesByPluginId.values.map { it.record }

    fun find(pluginId: String): PluginInstallRecord? = store.snapshot().activeRuntimeEntriesByPluginId[pluginId]?.record
}

/** Runs a plugin's "entry" lifecycle handlers for an entry click and turns their replies into one result. */
class PluginExecutionEngine @Inject constructor(private val dispatchEngine: PluginV2DispatchEngine) {
    suspend fun execute(pluginId: String, trigger: PluginTriggerSource): PluginExecutionResult {
        val result = dispatchEngine.dispatchLifecycle(pluginId, "entry", trigger)
        result.skipped[pluginId]?.let { return ErrorResult("Plugin $pluginId was not run: ${it.name}", it.name, recoverable = true) }
        if (result.replies.isEmpty()) return ErrorResult("Plugin $pluginId gave no result.", "no_result")
        return TextResult(result.replies.joinToString("\n") { it.text })
    }
}

class PluginEntryExecutionService @Inject constructor(
    private val engine: PluginExecutionEngine,
    private val pluginCatalog: ExternalPluginRuntimeCatalog,
) {
    suspend fun executeEntry(pluginId: String): PluginExecutionResult {
        if (pluginCatalog.find(pluginId) == null) return ErrorResult("Plugin $pluginId is not loaded.", "runtime_not_loaded")
        return engine.execute(pluginId, PluginTriggerSource.OnPluginEntryClick)
    }
}

class RuntimePluginEntryExecutionPort @Inject constructor(private val service: PluginEntryExecutionService) : PluginEntryExecutionPort {
    override suspend fun executeEntry(pluginId: String): PluginExecutionResult = service.executeEntry(pluginId)
}
