package com.elverel.android.feature.chat.runtime

import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.feature.chat.domain.AppChatRequest
import com.elverel.android.feature.config.domain.ConfigRepositoryPort.Companion.DEFAULT_CONFIG_ID
import com.elverel.android.feature.config.domain.DEFAULT_COMPRESS_INSTRUCTION
import com.elverel.android.feature.config.domain.limitContext
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/** What one turn is answered with: the provider, its config, the context messages and the system prompt. */
data class AppChatPreparedReply(
    val provider: ProviderProfile,
    val config: ConfigProfile,
    val availableProviders: List<ProviderProfile>,
    val messages: List<ConversationMessage>,
    val systemPrompt: String,
    val speakReply: Boolean,
    val speechProvider: ProviderProfile?,
)

class AppChatPreparedReplyServiceFactory @Inject constructor() {
    fun create(dependencies: ChatRuntimeBindingsPort): AppChatPreparedReplyService = AppChatPreparedReplyService(dependencies)
}

/**
 * The session's bot names the config; the session's provider, else the bot's, else the config's
 * default chat provider answers. The persona is the session's, else the bot's default one: its
 * system prompt leads (then the time, when the config is time aware), and the context is the last
 * maxContextMessages (the persona's, else the session's) user and assistant messages, up to the user
 * message of the request, within the config's context limit.
 */
class AppChatPreparedReplyService(private val dependencies: ChatRuntimeBindingsPort) {
    suspend fun prepare(request: AppChatRequest): AppChatPreparedReply {
        val session = dependencies.session(request.sessionId) ?: error("Session ${request.sessionId} not found")
        val bot = dependencies.bots.value.firstOrNull { it.id == session.botId }
        val configId = bot?.configProfileId?.ifBlank { null } ?: DEFAULT_CONFIG_ID
        val preferredProviderId = session.providerId.ifBlank { bot?.defaultProviderId.orEmpty() }.ifBlank { null }
        val context = dependencies.runtimeContextResolverPort.resolve(configId, preferredProviderId)
        val persona = dependencies.personas.value.firstOrNull { it.id == session.personaId.ifBlank { bot?.defaultPersonaId.orEmpty() } }
        val upToRequest = session.messages.indexOfFirst { it.id == request.userMessageId }
            .let { index -> if (index < 0) session.messages else session.messages.subList(0, index + 1) }
        val messages = upToRequest
            .filter { (it.role == "user" || it.role == "assistant") && (it.content.isNotBlank() || it.attachments.isNotEmpty()) }
            .takeLast((persona?.maxContextMessages ?: session.maxContextMessages).coerceAtLeast(1))
            .let { recent -> context.config.limitContext(recent, { it.role == "user" }) { older -> summaryOf(older, context) } }
        val timeLine = if (context.config.realWorldTimeAwarenessEnabled) {
            "Current time: " + SimpleDateFormat("yyyy-MM-dd HH:mm (EEEE)", Locale.getDefault()).format(Date())
        } else {
            ""
        }
        val systemPrompt = listOf(persona?.systemPrompt.orEmpty(), timeLine).filter { it.isNotBlank() }.joinToString("\n\n")
        return AppChatPreparedReply(
            provider = context.chatProvider,
            config = context.config,
            availableProviders = context.availableProviders,
            messages = messages,
            systemPrompt = systemPrompt,
            speakReply = session.sessionTtsEnabled && context.config.ttsEnabled,
            speechProvider = context.availableProviders.firstOrNull { it.id == context.config.defaultTtsProviderId },
        )
    }

    /** The older messages as one summary, from the config's compress provider (else the chat provider). */
    private suspend fun summaryOf(older: List<ConversationMessage>, context: RuntimeContext): ConversationMessage {
        val provider = context.availableProviders.firstOrNull { it.id == context.config.llmCompressProviderId } ?: context.chatProvider
        val transcript = ConversationMessage(UUID.randomUUID().toString(), "user", older.joinToString("\n") { "${it.role}: ${it.content}" })
        val instruction = context.config.llmCompressInstruction.ifBlank { DEFAULT_COMPRESS_INSTRUCTION }
        val summary = dependencies.sendConfiguredChatWithTools(provider, listOf(transcript), instruction, context.config, context.availableProviders, emptyList())
        return ConversationMessage(UUID.randomUUID().toString(), "system", summary.content)
    }
}
