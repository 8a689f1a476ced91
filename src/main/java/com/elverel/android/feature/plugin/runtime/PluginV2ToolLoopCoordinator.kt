package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.model.plugin.LlmToolRespond
import com.elverel.android.model.plugin.ToolExecution
import com.elverel.android.model.plugin.UsingLlmTool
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
 * Runs an LLM turn with the plugins' hooks: LlmWaiting before the request goes out, LlmRequest may
 * edit its messages and system prompt, LlmResponse the final answer's text. Each tool call runs
 * through the plugin tools: UsingLlmTool hooks may edit the arguments, ToolExecution hooks see the
 * call as the executor runs it, LlmToolRespond hooks may edit the result; the ids stay frozen.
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
        // A call without an id gets one here, so its tool message answers the call the assistant message holds.
        val calls = toolCalls.map { it.copy(toolCallId = it.normalizedToolCallId ?: UUID.randomUUID().toString()) }
        messages += PluginProviderMessage("assistant", "", toolCalls = calls)
        val names = mutableListOf<String>()
        val ids = mutableListOf<String>()
        calls.forEach { call ->
            val callId = call.toolCallId!!
            val descriptor = request.tools.firstOrNull { it.name == call.normalizedToolName } ?: PluginToolDescriptor("", call.normalizedToolName)
            val result = runTool(PluginToolArgs(callId, request.requestId, call.normalizedToolName, call.normalizedArguments), descriptor)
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
        hooks?.dispatchLlmHooks(PluginV2InternalStage.LlmWaiting, { mapOf("requestId" to request.requestId) }) { _, _ -> }
        var current = request
        hooks?.dispatchLlmHooks(PluginV2InternalStage.LlmRequest, { current.hookPayload() }) { _, edit -> current = current.edited(edit) }
        repeat(maxRounds) {
            val answer = complete(current)
            if (answer.toolCalls.isEmpty()) {
                return answer.copy(content = hooks?.dispatchLlmTextHooks(PluginV2InternalStage.LlmResponse, answer.content, mapOf("requestId" to current.requestId)) ?: answer.content) to current
            }
            current = runToolCalls(current, answer.toolCalls).nextRequest
        }
        return PluginProviderMessage("assistant", "Tool loop stopped after $maxRounds rounds.") to current
    }

    private suspend fun runTool(original: PluginToolArgs, descriptor: PluginToolDescriptor): PluginToolResult {
        val frozenArgs = Ref.ObjectRef<PluginToolArgs>().apply { element = original }
        val using = PluginV2UsingLlmToolPayload(original)
        val freezeArgs = FreezeToolArgsAction(frozenArgs, this, using)
        hooks?.dispatchLlmHooks(PluginV2InternalStage.UsingLlmTool, { UsingLlmTool(original.requestId, original.toolCallId, descriptor, using.args).hookPayload() }) { candidate, edit ->
            (edit?.get("args") as? Map<*, *>)?.let { args -> using.replaceArgs(using.args.copy(payload = args.entries.associate { it.key.toString() to it.value })) }
            freezeArgs(candidate)
        }
        hooks?.dispatchLlmHooks(PluginV2InternalStage.ToolExecution, { ToolExecution(original.requestId, original.toolCallId, descriptor, frozenArgs.element).hookPayload() }) { _, _ -> }
        val executed = executor.execute(frozenArgs.element)
        val frozenResult = Ref.ObjectRef<PluginToolResult>().apply { element = executed }
        val respond = PluginV2LlmToolRespondPayload(executed)
        val freezeResult = FreezeToolResultAction(frozenResult, this, respond)
        hooks?.dispatchLlmHooks(PluginV2InternalStage.LlmToolRespond, { LlmToolRespond(original.requestId, original.toolCallId, descriptor, respond.result).hookPayload() }) { candidate, edit ->
            (edit?.get("text") as? String)?.let { respond.replaceResult(respond.result.copy(text = it, status = PluginToolResultStatus.SUCCESS)) }
            freezeResult(candidate)
        }
        return frozenResult.element
    }
}

/** The request as an LlmRequest hook gets it: its id, system prompt and messages. */
private fun PluginProviderRequest.hookPayload(): Map<String, Any?> =
    mapOf("requestId" to requestId, "systemPrompt" to systemPrompt, "messages" to messages.map { mapOf("role" to it.role, "content" to it.content) })

/** The request with an LlmRequest hook's returned system prompt and messages in place of its own. */
private fun PluginProviderRequest.edited(edit: Map<*, *>?): PluginProviderRequest = copy(
    systemPrompt = edit?.get("systemPrompt") as? String ?: systemPrompt,
    messages = (edit?.get("messages") as? List<*>)?.filterIsInstance<Map<*, *>>()?.map { PluginProviderMessage(it["role"].toString(), it["content"]?.toString().orEmpty()) } ?: messages,
)

/** A tool stage's hook payload: the call's ids and tool, with its arguments or its result's text. */
private fun toolHookPayload(requestId: String, toolCallId: String, descriptor: PluginToolDescriptor, body: Pair<String, Any?>): Map<String, Any?> =
    mapOf("requestId" to requestId, "toolCallId" to toolCallId, "pluginId" to descriptor.pluginId, "toolId" to descriptor.name, body)

private fun UsingLlmTool.hookPayload() = toolHookPayload(requestId, toolCallId, descriptor, "args" to args.payload)

private fun ToolExecution.hookPayload() = toolHookPayload(requestId, toolCallId, descriptor, "args" to args.payload)

private fun LlmToolRespond.hookPayload() = toolHookPayload(requestId, toolCallId, descriptor, "text" to result.text)
