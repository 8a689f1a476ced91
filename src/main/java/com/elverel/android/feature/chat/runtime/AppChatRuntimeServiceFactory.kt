/*
 * send returns a flow, run on the given dispatcher, that prepares the reply and adds the
 * orchestrator's prompt skills to the system prompt. It may then answer at once with a
 * scheduled-task reply. Otherwise, with no tools and no LLM hooks, the provider streams directly
 * and each delta is emitted as the whole text so far; in every other case the orchestrator's tool
 * loop runs and its text is emitted once. That content goes through the ResultDecorating hooks, is
 * emitted as the final event, and is then given to the AfterMessageSent hooks. Any error other
 * than cancellation ends the flow with one Failure event.
 */
package com.elverel.android.feature.chat.runtime

import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import com.elverel.android.feature.chat.domain.AppChatRequest
import com.elverel.android.feature.chat.domain.AppChatRuntimeEvent
import com.elverel.android.feature.chat.domain.AppChatRuntimePort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder
import com.elverel.android.core.runtime.llm.LlmToolDefinition
import com.elverel.android.feature.cron.runtime.ScheduledTaskTarget
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.plugin.runtime.llmToolCalls
import com.elverel.android.feature.plugin.runtime.parametersJson
import com.elverel.android.feature.plugin.runtime.pluginToolCallOf
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The app chat's runtime: prepares the turn (session, config, provider, context messages), streams
 * the provider's reply through the LLM client as growing assistant deltas, ends with the whole
 * reply, and reads it aloud when the session and its config ask for speech: sentence by sentence as
 * it streams when the config streams voice, else whole at the end.
 */
class AppChatRuntimeServiceFactory @Inject constructor(
    private val llmOrchestrator: RuntimeLlmOrchestratorPort,
    private val providerInvocationServiceFactory: AppChatProviderInvocationServiceFactory,
    private val preparedReplyServiceFactory: AppChatPreparedReplyServiceFactory,
    private val gatewayFactory: PluginHostCapabilityGatewayFactory,
    private val scheduledTaskFallbackResponder: ScheduledTaskIntentFallbackResponder,
) {
    fun create(
        chatDependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime,
        ioDispatcher: CoroutineContext,
    ): AppChatRuntimePort {
        val preparedReplies = preparedReplyServiceFactory.create(chatDependencies)
        val invocations = providerInvocationServiceFactory.create(chatDependencies)
        return object : AppChatRuntimePort {
            override fun send(request: AppChatRequest): Flow<AppChatRuntimeEvent> = flow {
                try {
                    // The orchestrator's prompt skills for this config go into the system prompt
                    // before anything else reads it.
                    val prepared = preparedReplies.prepare(request).let { it.copy(systemPrompt = llmOrchestrator.withPromptSkills(it.config.id, it.systemPrompt)) }
                    // With proactive capabilities on, a message that names a time becomes a scheduled
                    // reminder and the guard's reply answers it.
                    val scheduledReply = if (prepared.config.proactiveEnabled) {
                        // The session's bot id, blank when the session is unknown, is part of the
                        // scheduled task's target.
                        val botId = chatDependencies.session(request.sessionId)?.botId.orEmpty()
                        scheduledTaskFallbackResponder.respond(
                            request.prompt, ScheduledTaskTarget(CronJob.PlatformApp, request.sessionId, botId, prepared.config.id),
                        )
                    } else {
                        null
                    }
                    // A scheduled-task reply ends the turn: no provider call, no hooks and no
                    // speech.
                    if (scheduledReply != null) {
                        emit(AppChatRuntimeEvent.AssistantFinal(scheduledReply))
                        return@flow
                    }
                    val reply = StringBuilder()
                    val voice = prepared.speakReply && prepared.config.voiceStreamingEnabled
                    val spoken = mutableListOf<ConversationAttachment>()
                    // Index in reply up to which text has been handed to speech; each speak call
                    // moves it to its end argument.
                    var spokenUpTo = 0
                    // A failed speech leaves the written reply as it is.
                    suspend fun speak(end: Int) {
                        // Speaks reply from spokenUpTo to end, trimmed. With reply "Hi. How are"
                        // and spokenUpTo 0, speak(3) speaks "Hi." and sets spokenUpTo to 3.
                        val part = reply.substring(spokenUpTo, end).trim()
                        spokenUpTo = end
                        if (part.isEmpty()) return
                        val speech = runCatching {
                            chatDependencies.synthesizeSpeech(
                                prepared.speechProvider ?: prepared.provider, part, prepared.config.ttsVoiceId, prepared.config.ttsReadBracketedContent,
                            )
                        }.onFailure {
                            // Cancellation is rethrown, so stopping the flow is not logged as a
                            // speech failure.
                            if (it is CancellationException) throw it
                            chatDependencies.log("App chat speech failed: ${it.message ?: it.javaClass.simpleName}")
                        }.getOrNull() ?: return
                        // Clips accumulate, and each update emits a copy of the whole list.
                        spoken += speech
                        emit(AppChatRuntimeEvent.AttachmentUpdate(spoken.toList()))
                    }
                    val session = chatDependencies.session(request.sessionId)
                    val bot = chatDependencies.bots.value.firstOrNull { it.id == session?.botId }
                    val scope = RuntimeToolScope(
                        request.sessionId, CronJob.PlatformApp, bot?.id.orEmpty(), prepared.config.id,
                        session?.personaId.orEmpty().ifBlank { bot?.defaultPersonaId.orEmpty() }, prepared.config.webSearchEnabled, prepared.config.proactiveEnabled,
                    )
                    val tools = llmOrchestrator.availableTools(scope)
                    // The direct streaming path is taken only when there are no tools and no
                    // plugin LLM hooks.
                    val content = if (tools.isEmpty() && !llmOrchestrator.hasLlmHooks()) {
                        invocations.stream(prepared) { delta ->
                            reply.append(delta)
                            emit(AppChatRuntimeEvent.AssistantDelta(reply.toString()))
                            // The position after the last sentence end in the text so far, 0 if
                            // there is none. With "Hi! How" it is 3, so "Hi!" is spoken and " How"
                            // waits.
                            val sentenceEnd = reply.indexOfLast { it in SENTENCE_ENDS } + 1
                            // Speaks only when voice streaming is on and a new sentence end has
                            // arrived since the last speak call.
                            if (voice && sentenceEnd > spokenUpTo) speak(sentenceEnd)
                        }
                    } else {
                        // With tools on offer (or plugin LLM hooks), the turn runs in tool-call rounds through them.
                        llmOrchestrator.runToolLoop(
                            PluginProviderRequest(request.turnUuid, prepared.messages.map { PluginProviderMessage(it.role, it.content, attachments = it.attachments) }, tools, prepared.config.id, prepared.systemPrompt), scope,
                        ) { current ->
                            val result = chatDependencies.sendConfiguredChatWithTools(
                                prepared.provider, current.messages.map { ConversationMessage(UUID.randomUUID().toString(), it.role, it.content, attachments = it.attachments, toolCallId = it.toolCallId, toolCalls = it.llmToolCalls()) },
                                current.systemPrompt, prepared.config, prepared.availableProviders,
                                tools.map { LlmToolDefinition(it.name, it.description, it.parametersJson()) },
                            )
                            // The provider's tool calls are converted to plugin tool calls so the
                            // loop sees them in the round's assistant message.
                            PluginProviderMessage("assistant", result.content, toolCalls = result.toolCalls.map { pluginToolCallOf(it.id, it.name, it.arguments) })
                        }.content.also { emit(AppChatRuntimeEvent.AssistantDelta(it)) }
                    }
                    val hookPayload = mapOf("conversationId" to request.sessionId, "platform" to CronJob.PlatformApp)
                    // The hooks can change the text; the final event carries their result rather
                    // than the raw content.
                    val final = llmOrchestrator.runLlmHooks(PluginV2InternalStage.ResultDecorating, content, hookPayload)
                    emit(AppChatRuntimeEvent.AssistantFinal(final))
                    // The AfterMessageSent hooks get the emitted text, and their return value is
                    // discarded.
                    llmOrchestrator.runLlmHooks(PluginV2InternalStage.AfterMessageSent, final, hookPayload)
                    if (prepared.speakReply) {
                        // What is not spoken yet: all of it without voice streaming, and the tool loop's reply, which streams nothing.
                        if (reply.isEmpty()) reply.append(final)
                        // Speaks from spokenUpTo to the end. With voice streaming, that is only
                        // the tail after the last sentence end, such as a closing phrase with no
                        // punctuation.
                        speak(reply.length)
                    }
                } catch (error: Throwable) {
                    // Cancellation passes through. Every other error is logged and emitted as a
                    // Failure event, so collectors get errors as events rather than exceptions.
                    if (error is CancellationException) throw error
                    chatDependencies.log("App chat failed: ${error.message ?: error.javaClass.simpleName}")
                    emit(AppChatRuntimeEvent.Failure(error.message ?: error.javaClass.simpleName, error))
                }
            }.flowOn(ioDispatcher)
        }
    }
}

/** Where a streamed reply's sentence ends, for speaking it sentence by sentence. */
private const val SENTENCE_ENDS = "。！？!?\n"
