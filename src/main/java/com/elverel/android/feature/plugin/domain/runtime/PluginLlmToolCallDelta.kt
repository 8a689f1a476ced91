/*
 * Holds one tool call entry tagged with a non-negative index; unlike PluginLlmToolCall, nothing
 * here is trimmed or sanitized.
 */
package com.elverel.android.feature.plugin.domain.runtime

data class PluginLlmToolCallDelta(
    val index: Int,
    val toolCallId: String? = null,
    val toolName: String,
    val arguments: Map<String, Any> = emptyMap(),
) {
    init {
        require(index >= 0) { "index must not be negative." }
        require(toolName.isNotBlank()) { "toolName must not be blank." }
    }
}
