package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import java.util.UUID
import kotlin.jvm.internal.Ref

class PluginV2UsingLlmToolPayload(args: PluginToolArgs) {
    var args: PluginToolArgs = args
        private set

    fun replaceArgs(args: PluginToolArgs) {
        this.args = args
    }
}

class PluginV2LlmToolRespondPayload(result: PluginToolResult) {
    var result: PluginToolResult = result
        private set

    fun replaceResult(result: PluginToolResult) {
        this.result = result
    }
}

/**
 * Runs the LLM's tool calls through the plugin tools: UsingLlmTool hooks may edit the arguments,
 * the executor runs the tool, LlmToolRespond hooks may edit the result; the ids stay frozen.
 */
class PluginV2ToolLoopCoordinator(
    private val executor: PluginV2ToolExecutor = UnavailableToolExecutor,
    private val hooks: PluginV2DispatchEngine? = null,
    private val maxRounds: Int = 8,
) {
    /** Keeps the call's identity; a hook may only change the payload. */
    fun sanitizeAndFreezeToolArgs(originalArgs: PluginToolArgs, candidateArgs: PluginToolArgs): PluginToolArgs =
        originalArgs.copy(payload = candidateArgs.payload)

    /** Keeps the call's identity; a hook may change status, error and text. */
    fun sanitizeAndFreezeToolResult(originalResult: PluginToolResult, candidateResult: PluginToolResult): PluginToolResult =
        candidateResult.copy(toolCallId = originalResult.toolCallId, requestId = originalResult.requestId, toolName = originalResult.toolName)

    /** Runs one assistant turn's tool calls and appends the call and each result to the request. */
    suspend fun runToolCalls(request: PluginProviderRequest, toolCalls: List<PluginLlmToolCall>): PluginV2ToolLoopRunResult {
        val messages = request.messages.toMutableList()
        messages += PluginProviderMessage("assistant", "", toolCalls = toolCalls)
        val names = mutableListOf<String>()
        val ids = mutableListOf<String>()
        toolCalls.forEach { call ->
            val callId = call.normalizedToolCallId ?: UUID.randomUUID().toString()
            val result = runTool(PluginToolArgs(callId, request.requestId, call.normalizedToolName, call.normalizedArguments))
            messages += PluginProviderMessage("tool", result.text.ifEmpty { "${result.errorCode}: ${result.errorMessage}" }, toolCallId = callId)
            names += call.normalizedToolName
            ids += callId
        }
        return PluginV2ToolLoopRunResult(request.copy(messages = messages), names, ids)
    }

    /** Asks the LLM until it answers without tool calls (or the round limit); returns the final answer and the last request. */
    suspend fun runLoop(
        request: PluginProviderRequest,
        complete: suspend (PluginProviderRequest) -> PluginProviderMessage,
    ): Pair<PluginProviderMessage, PluginProviderRequest> {
        var current = request
        repeat(maxRounds) {
            val answer = complete(current)
            if (answer.toolCalls.isEmpty()) return answer to current
            current = runToolCalls(current, answer.toolCalls).nextRequest
        }
        return PluginProviderMessage("assistant", "Tool loop stopped after $maxRounds rounds.") to current
    }

    private suspend fun runTool(original: PluginToolArgs): PluginToolResult {
        val frozenArgs = Ref.ObjectRef<PluginToolArgs>().apply { element = original }
        val using = PluginV2UsingLlmToolPayload(original)
        val freezeArgs = FreezeToolArgsAction(frozenArgs, this, using)
        hooks?.dispatchLlmHooks(PluginV2InternalStage.UsingLlmTool, { mapOf("toolId" to using.args.toolId, "args" to using.args.payload) }) { candidate, edit ->
            (edit?.get("args") as? Map<*, *>)?.let { args -> using.replaceArgs(using.args.copy(payload = args.entries.associate { it.key.toString() to it.value })) }
            freezeArgs(candidate)
        }
        val executed = executor.execute(frozenArgs.element)
        val frozenResult = Ref.ObjectRef<PluginToolResult>().apply { element = executed }
        val respond = PluginV2LlmToolRespondPayload(executed)
        val freezeResult = FreezeToolResultAction(frozenResult, this, respond)
        hooks?.dispatchLlmHooks(PluginV2InternalStage.LlmToolRespond, { mapOf("toolId" to respond.result.toolName, "text" to respond.result.text) }) { candidate, edit ->
            (edit?.get("text") as? String)?.let { respond.replaceResult(respond.result.copy(text = it, status = PluginToolResultStatus.SUCCESS)) }
            freezeResult(candidate)
        }
        return frozenResult.element
    }
}
