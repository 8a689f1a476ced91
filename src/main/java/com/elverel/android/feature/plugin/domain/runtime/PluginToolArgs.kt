/*
 * Carries one LLM tool call's ids, target tool and argument payload.
 */
package com.elverel.android.feature.plugin.domain.runtime

data class PluginToolArgs(
    val toolCallId: String,
    val requestId: String,
    val toolId: String,
    val payload: Map<String, Any?> = emptyMap(),
)
