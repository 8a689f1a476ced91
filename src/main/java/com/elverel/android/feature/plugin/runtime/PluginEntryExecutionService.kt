/*
 * Runs a plugin's entry action when its entry is clicked and turns the replies into one
 * PluginExecutionResult. The port delegates to the service, which first asks the catalog whether
 * the plugin has an active runtime entry in PluginV2ActiveRuntimeStore. The engine then dispatches
 * the "entry" lifecycle and converts the replies. The misses checked here come back as ErrorResult
 * values, not as thrown exceptions.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort
import com.elverel.android.model.plugin.CardResult
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.MediaResult
import com.elverel.android.model.plugin.NoOp
import com.elverel.android.model.plugin.PluginCardSchema
import com.elverel.android.model.plugin.PluginMediaItem
import com.elverel.android.model.plugin.SettingsUiRequest
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import com.elverel.android.model.plugin.TextResult
import com.elverel.android.ui.viewmodel.parseSettingsSchema
import javax.inject.Inject
import org.json.JSONObject

/** The installed plugins whose runtime is loaded now. */
class ExternalPluginRuntimeCatalog @Inject constructor(private val store: PluginV2ActiveRuntimeStore) {
    /**
     * Reads a fresh store snapshot on each call, so the list reflects the runtimes loaded at that
     * moment.
     */
    fun loadedPlugins(): List<PluginInstallRecord> = store.snapshot().activeRuntimeEntriesByPluginId.values.map { it.record }

    /**
     * Null when the plugin has no active runtime entry, even if it is installed.
     */
    fun find(pluginId: String): PluginInstallRecord? = store.snapshot().activeRuntimeEntriesByPluginId[pluginId]?.record
}

/** Runs a plugin's "entry" lifecycle handlers for an entry click: the first typed reply is the result, else their texts. */
class PluginExecutionEngine @Inject constructor(private val dispatchEngine: PluginV2DispatchEngine) {
    /**
     * A skip entry for this plugin wins over any replies and gives a recoverable ErrorResult whose
     * code is the skip reason's name. No replies at all give the no_result code. Otherwise the
     * first reply whose value is a map with a known type is returned. Only when no reply is typed
     * are all reply texts joined with newlines, e.g. replies "a" and "b" give TextResult "a\nb".
     */
    suspend fun execute(pluginId: String, trigger: PluginTriggerSource): PluginExecutionResult {
        val result = dispatchEngine.dispatchLifecycle(pluginId, "entry", trigger)
        result.skipped[pluginId]?.let { return ErrorResult("Plugin $pluginId was not run: ${it.name}", it.name, recoverable = true) }
        if (result.replies.isEmpty()) return ErrorResult("Plugin $pluginId gave no result.", "no_result")
        return result.replies.firstNotNullOfOrNull { (it.value as? Map<*, *>)?.toExecutionResult() }
            ?: TextResult(result.replies.joinToString("\n") { it.text })
    }
}

/** A typed entry reply: `{type: "card", title, body}`, `{type: "media", items: [{source, mimeType}]}`, `{type: "settings", schema}`, `{type: "noop", reason}`. */
private fun Map<*, *>.toExecutionResult(): PluginExecutionResult? = when (this["type"]) {
    "card" -> CardResult(PluginCardSchema(this["title"]?.toString().orEmpty(), this["body"]?.toString().orEmpty()))
    "media" -> MediaResult(
        (this["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { PluginMediaItem(it["source"].toString(), it["mimeType"]?.toString().orEmpty()) },
    )
    "settings" -> SettingsUiRequest(parseSettingsSchema(JSONObject(this["schema"] as? Map<*, *> ?: emptyMap<String, Any?>()).toString()))
    "noop" -> NoOp(this["reason"]?.toString().orEmpty())
    else -> null
}

class PluginEntryExecutionService @Inject constructor(
    private val engine: PluginExecutionEngine,
    private val pluginCatalog: ExternalPluginRuntimeCatalog,
) {
    suspend fun executeEntry(pluginId: String): PluginExecutionResult {
        // Checks only that a runtime is loaded; the trigger passed on is always
        // OnPluginEntryClick.
        if (pluginCatalog.find(pluginId) == null) return ErrorResult("Plugin $pluginId is not loaded.", "runtime_not_loaded")
        return engine.execute(pluginId, PluginTriggerSource.OnPluginEntryClick)
    }
}

class RuntimePluginEntryExecutionPort @Inject constructor(private val service: PluginEntryExecutionService) : PluginEntryExecutionPort {
    override suspend fun executeEntry(pluginId: String): PluginExecutionResult = service.executeEntry(pluginId)
}
