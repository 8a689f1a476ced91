/*
 * Adapts LlmClientPort requests to ChatCompletionService and converts its results back into port
 * types. Both the blocking and streaming paths convert the provider, messages, config, available
 * providers and tool definitions in the same way. The streaming path passes text and tool-call
 * deltas on as events while the call runs, then emits one Completed event carrying the final
 * result.
 */
package com.elverel.android.core.runtime.llm

import android.content.Context
import com.elverel.android.di.runtime.llm.toConfigProfile
import com.elverel.android.di.runtime.llm.toConversationMessages
import com.elverel.android.di.runtime.llm.toProviderProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

open class ChatCompletionServiceLlmClient(
    context: Context? = null,
    private val chatCompletionService: ChatCompletionService = ChatCompletionService(context),
) : LlmClientPort {

    override suspend fun sendWithTools(request: LlmInvocationRequest): LlmInvocationResult {
        val tools = request.tools.map { it.toChatToolDefinition() }
        return chatCompletionService.sendConfiguredChatWithTools(
            provider = request.provider.toProviderProfile(),
            messages = request.messages.toConversationMessages(),
            systemPrompt = request.systemPrompt,
            config = request.config?.toConfigProfile(),
            availableProviders = request.availableProviders.map { it.toProviderProfile() },
            tools = tools,
        ).toPortInvocationResult()
    }

    override fun streamWithTools(request: LlmInvocationRequest): Flow<LlmStreamEvent> = flow {
        // Tools are converted before the try, so a JSON parse error in any parametersJson is
        // thrown to the collector instead of being emitted as a Failed event.
        val tools = request.tools.map { it.toChatToolDefinition() }
        try {
            // Blank text chunks are dropped, while every tool-call delta is forwarded with its
            // index and argument fragment.
            val result = chatCompletionService.sendConfiguredChatStreamWithTools(
                provider = request.provider.toProviderProfile(),
                messages = request.messages.toConversationMessages(),
                systemPrompt = request.systemPrompt,
                config = request.config?.toConfigProfile(),
                availableProviders = request.availableProviders.map { it.toProviderProfile() },
                tools = tools,
                onChunk = { text ->
                    if (text.isNotBlank()) emit(LlmStreamEvent.TextDelta(text))
                },
                onToolCallDelta = { index, name, argumentsFragment ->
                    emit(LlmStreamEvent.ToolCallDelta(index, name, argumentsFragment))
                },
            )
            emit(LlmStreamEvent.Completed(result.toPortInvocationResult()))
        } catch (e: CancellationException) {
            // Rethrowing keeps the flow cancellable; without this branch the Throwable catch would
            // swallow cancellation and try to emit Failed.
            throw e
        } catch (t: Throwable) {
            // Errors from the call, other than cancellation, end the stream with a Failed event instead of being rethrown.
            emit(LlmStreamEvent.Failed(t))
        }
    }
}

private fun LlmToolDefinition.toChatToolDefinition(): ChatCompletionService.ChatToolDefinition {
    // A blank schema becomes an empty object, so "  " turns into "{}" and then a JSONObject with
    // no keys; non-blank invalid JSON still makes JSONObject throw.
    val parameters = parametersJson.ifBlank { "{}" }
    return ChatCompletionService.ChatToolDefinition(
        name = name,
        description = description,
        parameters = JSONObject(parameters),
    )
}

private fun ChatCompletionService.ChatCompletionResult.toPortInvocationResult(): LlmInvocationResult {
    // finishReason depends only on whether tool calls are present: two calls give "tool_calls" and
    // none gives "stop".
    return LlmInvocationResult(
        content = text,
        toolCalls = toolCalls.map { LlmToolCall(id = it.id, name = it.name, arguments = it.arguments) },
        finishReason = if (toolCalls.isNotEmpty()) "tool_calls" else "stop",
    )
}
