/*
 * Holds the same five fields as ToolExecution, but as a separate data class, so instances of the
 * two types never compare equal.
 */
package com.elverel.android.model.plugin

import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor

data class UsingLlmTool(
    val requestId: String,
    val toolCallId: String,
    val descriptor: PluginToolDescriptor,
    val args: PluginToolArgs,
    val metadata: Map<String, Any>? = null,
)
