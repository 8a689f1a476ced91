/*
 * Describes one tool call, keeping the raw fields beside normalized copies computed once at
 * construction; arguments and metadata go through PluginRuntimeValueSanitizer.requireAllowedMap.
 */
package com.elverel.android.feature.plugin.domain.runtime

data class PluginLlmToolCall(
    val toolCallId: String? = null,
    val toolName: String,
    val arguments: Map<String, Any> = emptyMap(),
    val metadata: Map<String, Any>? = null,
) {
    /**
     * Blank or whitespace-only ids become null.
     */
    val normalizedToolCallId: String? = toolCallId?.trim()?.takeIf(String::isNotBlank)
    val normalizedToolName: String = toolName.trim()
    val normalizedArguments: Map<String, Any> = PluginRuntimeValueSanitizer.requireAllowedMap(arguments)
    val normalizedMetadata: Map<String, Any>? = metadata?.let { PluginRuntimeValueSanitizer.requireAllowedMap(it) }

    init {
        // Checks the trimmed name, so a name of only spaces is rejected.
        require(normalizedToolName.isNotBlank()) { "toolName must not be blank." }
    }
}
