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
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.plugin.runtime.parametersJson
import com.elverel.android.feature.plugin.runtime.pluginToolCallOf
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
 * reply, and reads it aloud when the session and its config ask for speech.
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
                    val prepared = preparedReplies.prepare(request).let { it.copy(systemPrompt = llmOrchestrator.withPromptSkills(it.config.id, it.systemPrompt)) }
                    // With proactive capabilities on, a message that names a time becomes a scheduled
                    // reminder and the guard's reply answers it.
                    val scheduledReply = if (prepared.config.proactiveEnabled) {
                        val botId = chatDependencies.session(request.sessionId)?.botId.orEmpty()
                        scheduledTaskFallbackResponder.respond(
                            request.prompt, ScheduledTaskTarget(CronJob.PlatformApp, request.sessionId, botId, prepared.config.id),
                        )
                    } else {
                        null
                    }
                    if (scheduledReply != null) {
                        emit(AppChatRuntimeEvent.AssistantFinal(scheduledReply))
                        return@flow
                    }
                    val reply = StringBuilder()
                    val session = chatDependencies.session(request.sessionId)
                    val bot = chatDependencies.bots.value.firstOrNull { it.id == session?.botId }
                    val scope = RuntimeToolScope(
                        request.sessionId, CronJob.PlatformApp, bot?.id.orEmpty(), prepared.config.id,
                        session?.personaId.orEmpty().ifBlank { bot?.defaultPersonaId.orEmpty() }, prepared.config.webSearchEnabled, prepared.config.proactiveEnabled,
                    )
                    val tools = llmOrchestrator.availableTools(scope)
                    val content = if (tools.isEmpty()) {
                        invocations.stream(prepared) { delta ->
                            reply.append(delta)
                            emit(AppChatRuntimeEvent.AssistantDelta(reply.toString()))
                        }
                    } else {
                        // With tools on offer, the turn runs in tool-call rounds through them.
                        llmOrchestrator.runToolLoop(
                            PluginProviderRequest(request.turnUuid, prepared.messages.map { PluginProviderMessage(it.role, it.content) }, tools, prepared.config.id), scope,
                        ) { current ->
                            val result = chatDependencies.sendConfiguredChatWithTools(
                                prepared.provider, current.messages.map { ConversationMessage(UUID.randomUUID().toString(), it.role, it.content) },
                                prepared.systemPrompt, prepared.config, prepared.availableProviders,
                                tools.map { LlmToolDefinition(it.name, it.description, it.parametersJson()) },
                            )
                            PluginProviderMessage("assistant", result.content, toolCalls = result.toolCalls.map { pluginToolCallOf(it.id, it.name, it.arguments) })
                        }.content.also { emit(AppChatRuntimeEvent.AssistantDelta(it)) }
                    }
                    emit(AppChatRuntimeEvent.AssistantFinal(content))
                    if (prepared.speakReply && content.isNotBlank()) {
                        // A failed speech leaves the written reply as it is.
                        val speech = runCatching {
                            chatDependencies.synthesizeSpeech(
                                prepared.speechProvider ?: prepared.provider, content, prepared.config.ttsVoiceId, prepared.config.ttsReadBracketedContent,
                            )
                        }.onFailure {
                            if (it is CancellationException) throw it
                            chatDependencies.log("App chat speech failed: ${it.message ?: it.javaClass.simpleName}")
                        }.getOrNull()
                        if (speech != null) emit(AppChatRuntimeEvent.AttachmentUpdate(listOf(speech)))
                    }
                } catch (error: Throwable) {
                    if (error is CancellationException) throw error
                    chatDependencies.log("App chat failed: ${error.message ?: error.javaClass.simpleName}")
                    emit(AppChatRuntimeEvent.Failure(error.message ?: error.javaClass.simpleName, error))
                }
            }.flowOn(ioDispatcher)
        }
    }
}
