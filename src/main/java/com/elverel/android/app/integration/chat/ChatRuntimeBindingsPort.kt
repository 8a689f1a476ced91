/*
 * Runtime services the chat integration needs: appending messages, model calls with tools in
 * streaming and one-shot forms, speech synthesis, logging, session selection, config resolution
 * and live bot, provider and persona lists. The model and speech calls suspend, so they must run
 * inside a coroutine.
 */
package com.elverel.android.app.integration.chat

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmInvocationResult
import com.elverel.android.core.runtime.llm.LlmToolDefinition
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession

import kotlinx.coroutines.flow.StateFlow

interface ChatRuntimeBindingsPort {
    fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String
    /**
     * Streaming counterpart of sendConfiguredChatWithTools, with the same inputs plus two suspend
     * callbacks for partial output. The handlers may themselves suspend.
     */
    suspend fun sendConfiguredChatStreamWithTools(
        provider: ProviderProfile,
        messages: List<ConversationMessage>,
        systemPrompt: String,
        config: ConfigProfile,
        availableProviders: List<ProviderProfile>,
        tools: List<LlmToolDefinition>,
        onDelta: suspend (String) -> Unit,
        onToolCallDelta: suspend (Int, String, String) -> Unit
    ): LlmInvocationResult
    /**
     * Takes the same inputs but no callbacks, so the caller sees only the complete
     * LlmInvocationResult.
     */
    suspend fun sendConfiguredChatWithTools(
        provider: ProviderProfile,
        messages: List<ConversationMessage>,
        systemPrompt: String,
        config: ConfigProfile,
        availableProviders: List<ProviderProfile>,
        tools: List<LlmToolDefinition>
    ): LlmInvocationResult
    /**
     * The result is nullable, so callers must handle a session id that has no session.
     */
    fun session(sessionId: String): ConversationSession?
    suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment
    fun log(message: String)
    /** Makes the session the chat page's current one (a built-in command's /new, /switch, /del). */
    fun selectSession(sessionId: String)
    val runtimeContextResolverPort: RuntimeContextResolverPort
    fun resolveConfig(profileId: String): ConfigProfile
    /**
     * A StateFlow always holds a current value, so callers can read a snapshot through value
     * without collecting the flow.
     */
    val bots: StateFlow<List<BotProfile>>
    val providers: StateFlow<List<ProviderProfile>>
    val personas: StateFlow<List<PersonaProfile>>
}
