/*
 * Two faces share one set of dependencies. The ChatViewModelRuntimeBindings overrides serve the
 * chat screen and mostly forward to the runtime bindings adapter. The private runtimePort is what
 * the app chat runtime and the plugin command service call back into. sendMessage runs each send
 * under the session lock, builds a runtime port over runtimePort and relays the send handler's
 * events into a cold channelFlow. runtimePort's LLM calls turn app profiles and conversation
 * messages into an LLM client request through the file-level request helper, and turn the streamed
 * events into callbacks and a result.
 */
package com.elverel.android.di.hilt

import com.elverel.android.app.integration.chat.ChatIntegrationPluginCommandPort
import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import com.elverel.android.app.integration.chat.ChatViewModelRuntimeBindingsAdapter
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmAttachment
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
import com.elverel.android.core.runtime.llm.LlmInvocationResult
import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProbePort
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.core.runtime.llm.LlmRuntimeConfig
import com.elverel.android.core.runtime.llm.LlmStreamEvent
import com.elverel.android.core.runtime.llm.LlmToolDefinition
import com.elverel.android.core.runtime.session.SessionLockCoordinator
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.domain.SendAppMessageUseCaseFactory
import com.elverel.android.feature.chat.presentation.AppChatRuntimeContext
import com.elverel.android.feature.chat.presentation.AppChatRuntimeDecision
import com.elverel.android.feature.chat.presentation.AppChatSendEvent
import com.elverel.android.feature.chat.presentation.AppChatSendHandlerFactory
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.viewmodel.ChatViewModelRuntimeBindings
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow

/**
 * The chat's bindings: sessions and profiles through the runtime bindings adapter, the send
 * through the use case and the app chat runtime, whose LLM calls go to the LLM client.
 */
class DefaultChatViewModelRuntimeBindings @Inject constructor(
    private val llmClientPort: LlmClientPort,
    private val llmProviderProbePort: LlmProviderProbePort,
    private val runtimeContextResolverPort: RuntimeContextResolverPort,
    private val injectedAppChatPluginRuntime: AppChatPluginRuntime,
    private val conversationRepositoryPort: ConversationRepositoryPort,
    private val runtimeBindingsAdapter: ChatViewModelRuntimeBindingsAdapter,
    private val sendAppMessageUseCaseFactory: SendAppMessageUseCaseFactory,
    private val appChatSendHandlerFactory: AppChatSendHandlerFactory,
    private val sessionLockCoordinator: SessionLockCoordinator,
    private val runtimeLogger: RuntimeLogger,
) : ChatViewModelRuntimeBindings {
    /**
     * These getters read the adapter's flows on every access instead of copying them, so they
     * always reflect the adapter's live state.
     */
    override val sessions: StateFlow<List<ConversationSession>> get() = runtimeBindingsAdapter.sessions
    override val bots: StateFlow<List<BotProfile>> get() = runtimeBindingsAdapter.bots
    override val providers: StateFlow<List<ProviderProfile>> get() = runtimeBindingsAdapter.providers
    override val configProfiles: StateFlow<List<ConfigProfile>> get() = runtimeBindingsAdapter.configProfiles
    override val selectedBotId: StateFlow<String> get() = runtimeBindingsAdapter.selectedBotId
    override val defaultSessionId: String get() = conversationRepositoryPort.defaultSessionId

    /**
     * Throws IllegalStateException when the adapter has no such session; runtimePort.session
     * returns null in the same case.
     */
    override fun session(sessionId: String): ConversationSession =
        runtimeBindingsAdapter.session(sessionId) ?: error("Session $sessionId not found")

    override fun createSession(botId: String): ConversationSession = runtimeBindingsAdapter.createSession(botId)
    override fun renameSession(sessionId: String, title: String) = runtimeBindingsAdapter.renameSession(sessionId, title)
    override fun deleteSession(sessionId: String) = runtimeBindingsAdapter.deleteSession(sessionId)
    override fun toggleSessionPinned(sessionId: String) = runtimeBindingsAdapter.toggleSessionPinned(sessionId)
    override fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String) =
        runtimeBindingsAdapter.updateSessionBindings(sessionId, providerId, personaId, botId)
    override fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?) =
        runtimeBindingsAdapter.updateSessionServiceFlags(sessionId, sessionSttEnabled, sessionTtsEnabled)
    override fun syncSystemSessionTitle(sessionId: String, title: String) = runtimeBindingsAdapter.syncSystemSessionTitle(sessionId, title)
    override fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String =
        runtimeBindingsAdapter.appendMessage(sessionId, role, content, attachments)
    override fun resolveConfig(profileId: String): ConfigProfile = runtimeBindingsAdapter.resolveConfig(profileId)
    override fun log(message: String) = runtimeLogger.append(message)

    override suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String =
        llmProviderProbePort.transcribeAudio(provider, attachment)

    /**
     * The plugin command service gets runtimePort with only selectSession replaced by the caller's
     * callback; every other member is delegated unchanged.
     */
    override fun createPluginCommandService(appChatPluginRuntime: AppChatPluginRuntime, selectSession: (String) -> Unit): ChatIntegrationPluginCommandPort {
        // Copied under another name so that the call inside the object below can only mean the
        // captured callback, not the object's own selectSession.
        val select = selectSession
        return runtimeBindingsAdapter.createAppChatPluginCommandService(
            object : ChatRuntimeBindingsPort by runtimePort {
                override fun selectSession(sessionId: String) = select(sessionId)
            },
            appChatPluginRuntime,
        )
    }

    /**
     * Nothing runs until the flow is collected; each collection performs one whole send.
     */
    override fun sendMessage(
        sessionId: String,
        text: String,
        attachments: List<ConversationAttachment>,
        appChatPluginRuntime: AppChatPluginRuntime,
        beforeRuntime: suspend (AppChatRuntimeContext) -> AppChatRuntimeDecision,
        failureMessage: (String) -> String,
    ): Flow<AppChatSendEvent> = channelFlow {
        // The whole send, including collecting every event from the handler, runs inside
        // withSessionLock for this sessionId, so the block given to it ends only when the
        // handler's flow completes or fails.
        sessionLockCoordinator.withSessionLock(sessionId) {
            // A fresh runtime port is built for each send, over runtimePort and the plugin runtime
            // passed in, with Dispatchers.IO handed to it.
            val runtime = runtimeBindingsAdapter.createAppChatRuntimePort(runtimePort, appChatPluginRuntime, Dispatchers.IO)
            // Each event is forwarded with send(), which suspends while the channelFlow buffer is
            // full, so a slow collector holds up the handler instead of losing events.
            appChatSendHandlerFactory.create(sendAppMessageUseCaseFactory.create(runtime))
                .send(sessionId, text, attachments, beforeRuntime, failureMessage)
                .collect { send(it) }
        }
    }

    /** The chat runtime's side: messages, the LLM client and the profiles. */
    private val runtimePort = object : ChatRuntimeBindingsPort {
        // Writes straight to the repository, whereas the public appendMessage goes through the
        // adapter.
        override fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String =
            conversationRepositoryPort.appendMessage(sessionId, role, content, attachments)

        // Collects the whole stream. Text deltas go to onDelta. Tool-call deltas go to
        // onToolCallDelta, with a missing name passed as an empty string. Completed stores its
        // result, and Failed rethrows its throwable, which ends the collection. For the events
        // TextDelta("Hi") then Completed(r), it calls onDelta("Hi") and returns r.
        override suspend fun sendConfiguredChatStreamWithTools(
            provider: ProviderProfile,
            messages: List<ConversationMessage>,
            systemPrompt: String,
            config: ConfigProfile,
            availableProviders: List<ProviderProfile>,
            tools: List<LlmToolDefinition>,
            onDelta: suspend (String) -> Unit,
            onToolCallDelta: suspend (Int, String, String) -> Unit,
        ): LlmInvocationResult {
            // If more than one Completed event arrives, the last one's result is the one returned.
            var result: LlmInvocationResult? = null
            llmClientPort.streamWithTools(request(provider, messages, systemPrompt, config, availableProviders, tools)).collect { event ->
                when (event) {
                    is LlmStreamEvent.TextDelta -> onDelta(event.text)
                    is LlmStreamEvent.ToolCallDelta -> onToolCallDelta(event.index, event.name.orEmpty(), event.argumentsFragment)
                    is LlmStreamEvent.Completed -> result = event.result
                    is LlmStreamEvent.Failed -> throw event.throwable
                }
            }
            // A stream that ends without a Completed event, even after text deltas, raises
            // IllegalStateException here.
            return result ?: error("The provider's stream ended without a result")
        }

        // Builds the same request as the streaming call, but the client returns one result and no
        // callbacks are made.
        override suspend fun sendConfiguredChatWithTools(
            provider: ProviderProfile,
            messages: List<ConversationMessage>,
            systemPrompt: String,
            config: ConfigProfile,
            availableProviders: List<ProviderProfile>,
            tools: List<LlmToolDefinition>,
        ): LlmInvocationResult = llmClientPort.sendWithTools(request(provider, messages, systemPrompt, config, availableProviders, tools))

        override fun session(sessionId: String): ConversationSession? = conversationRepositoryPort.session(sessionId)

        override suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment =
            llmProviderProbePort.synthesizeSpeech(provider, text, voiceId, readBracketedContent)

        override fun log(message: String) = runtimeLogger.append(message)
        // Only the command service's port selects sessions (createPluginCommandService).
        override fun selectSession(sessionId: String) = Unit
        // The qualified this is required: inside the object, the bare name would mean this very
        // property, and the getter would call itself.
        override val runtimeContextResolverPort: RuntimeContextResolverPort get() = this@DefaultChatViewModelRuntimeBindings.runtimeContextResolverPort
        override fun resolveConfig(profileId: String): ConfigProfile = runtimeBindingsAdapter.resolveConfig(profileId)
        override val bots: StateFlow<List<BotProfile>> get() = runtimeBindingsAdapter.bots
        override val providers: StateFlow<List<ProviderProfile>> get() = runtimeBindingsAdapter.providers
        override val personas: StateFlow<List<PersonaProfile>> get() = runtimeBindingsAdapter.personas
    }
}

/**
 * Builds the client request. Each provider becomes an LlmProviderProfile, and each message keeps
 * its role, content, tool call id and tool calls. Each attachment keeps only its MIME type, base64
 * data and remote URL. The config shrinks to its id, the image-caption flag, the default vision
 * provider id and the caption prompt.
 */
private fun request(
    provider: ProviderProfile,
    messages: List<ConversationMessage>,
    systemPrompt: String,
    config: ConfigProfile,
    availableProviders: List<ProviderProfile>,
    tools: List<LlmToolDefinition>,
) = LlmInvocationRequest(
    provider = provider.toLlmProvider(),
    messages = messages.map { message ->
        LlmMessage(message.role, message.content, message.attachments.map { LlmAttachment(it.mimeType, it.base64Data, it.remoteUrl) }, message.toolCallId, message.toolCalls)
    },
    systemPrompt = systemPrompt,
    config = LlmRuntimeConfig(config.id, config.imageCaptionTextEnabled, config.defaultVisionProviderId, config.imageCaptionPrompt),
    availableProviders = availableProviders.map { it.toLlmProvider() },
    tools = tools,
)

/**
 * Copies id, name, base URL, model and API key; no other provider field reaches the LLM client.
 */
private fun ProviderProfile.toLlmProvider() = LlmProviderProfile(id, name, baseUrl, model, apiKey)
