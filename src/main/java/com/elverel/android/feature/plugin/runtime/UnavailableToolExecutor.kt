/*
 * Implements PluginV2ToolExecutor as a stateless singleton whose execute never runs a tool and
 * always returns an ERROR result.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus

// Fallback executor that answers every tool call with an error result.
object UnavailableToolExecutor : PluginV2ToolExecutor {
    override suspend fun execute(args: PluginToolArgs): PluginToolResult {
        // Copies toolCallId and requestId from args and puts args.toolId into toolName, with the
        // fixed code tool_executor_unavailable.
        return PluginToolResult(
            toolCallId = args.toolCallId,
            requestId = args.requestId,
            toolName = args.toolId,
            status = PluginToolResultStatus.ERROR,
            errorCode = "tool_executor_unavailable",
            errorMessage = "Tool executor is not wired yet.",
        )
    }
}
