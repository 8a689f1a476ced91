/*
 * Bundles one tool-loop pass's outcome: the next provider request, plus executed tools' names and
 * call ids.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest

data class PluginV2ToolLoopRunResult(
    val nextRequest: PluginProviderRequest,
    val executedToolNames: List<String>,
    val executedToolCallIds: List<String>,
)
