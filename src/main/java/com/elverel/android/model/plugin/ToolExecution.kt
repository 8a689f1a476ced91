/*
 * Bundles a tool descriptor and its arguments with the request and tool-call IDs, plus optional
 * metadata that defaults to null.
 */
package com.elverel.android.model.plugin

import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor

data class ToolExecution(
    val requestId: String,
    val toolCallId: String,
    val descriptor: PluginToolDescriptor,
    val args: PluginToolArgs,
    val metadata: Map<String, Any>? = null,
)
