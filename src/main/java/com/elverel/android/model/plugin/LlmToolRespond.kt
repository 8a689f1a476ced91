/*
 * Pairs a plugin tool's descriptor and result with the request and tool-call identifiers they
 * answer; metadata defaults to null rather than an empty map.
 */
package com.elverel.android.model.plugin

import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult

data class LlmToolRespond(
    val requestId: String,
    val toolCallId: String,
    val descriptor: PluginToolDescriptor,
    val result: PluginToolResult,
    val metadata: Map<String, Any?>? = null
)
