package com.elverel.android.feature.plugin.domain.runtime

import com.elverel.android.model.chat.ConversationAttachment

/** Why a plugin was left out of one dispatch. */
enum class PluginDispatchSkipReason { SchedulerRetryBackoff, SchedulerSilenced, SchedulerCoolingDown, FailureGuardSuspended }

/** The plugin a schedule policy is chosen for. */
data class PluginRuntimePlugin(val pluginId: String, val version: String = "")

data class PluginProviderMessage(
    val role: String,
    val content: String,
    val toolCallId: String? = null,
    val toolCalls: List<PluginLlmToolCall> = emptyList(),
    /** What the user attached (images go to the LLM as image parts), kept through the tool loop. */
    val attachments: List<ConversationAttachment> = emptyList(),
)

/** A chat completion request as the tool loop extends it: the messages so far, the tools offered, the config it runs under and its system prompt. */
data class PluginProviderRequest(
    val requestId: String,
    val messages: List<PluginProviderMessage>,
    val tools: List<PluginToolDescriptor> = emptyList(),
    val configProfileId: String = "",
    val systemPrompt: String = "",
)

/** Values a plugin may hand across the runtime boundary: strings, numbers, booleans, and lists and maps of them. */
object PluginRuntimeValueSanitizer {
    fun requireAllowedMap(value: Map<String, Any>): Map<String, Any> = value.onEach { requireAllowed(it.value, it.key) }

    private fun requireAllowed(value: Any?, path: String) {
        when (value) {
            null, is String, is Number, is Boolean -> Unit
            is List<*> -> value.forEachIndexed { index, item -> requireAllowed(item, "$path[$index]") }
            is Map<*, *> -> value.forEach { (key, item) -> requireAllowed(item, "$path.$key") }
            else -> throw IllegalArgumentException("Unsupported value at $path: ${value::class.java.simpleName}")
        }
    }
}

/** The families of tools the plugin runtime offers: the plugins' own, the host's built-ins and the future-task tools. */
enum class PluginToolSourceKind { Plugin, HostBuiltin, FutureTask }
