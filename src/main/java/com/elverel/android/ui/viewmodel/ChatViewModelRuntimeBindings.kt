package com.elverel.android.ui.viewmodel

import com.elverel.android.app.integration.chat.ChatIntegrationPluginCommandPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.presentation.AppChatRuntimeContext
import com.elverel.android.feature.chat.presentation.AppChatRuntimeDecision
import com.elverel.android.feature.chat.presentation.AppChatSendEvent
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** What the chat view model works with: sessions, profiles, the send pipeline, speech to text and the log. */
interface ChatViewModelRuntimeBindings {
    val sessions: StateFlow<List<ConversationSession>>
    val bots: StateFlow<List<BotProfile>>
    val providers: StateFlow<List<ProviderProfile>>
    val configProfiles: StateFlow<List<ConfigProfile>>
    val selectedBotId: StateFlow<String>
    val defaultSessionId: String

    /** Throws for an unknown session. */
    fun session(sessionId: String): ConversationSession
    fun createSession(botId: String): ConversationSession
    fun renameSession(sessionId: String, title: String)
    fun deleteSession(sessionId: String)
    fun toggleSessionPinned(sessionId: String)
    fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String)
    /** A null flag stays as it is. */
    fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?)
    fun syncSystemSessionTitle(sessionId: String, title: String)
    fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String
    fun resolveConfig(profileId: String): ConfigProfile
    fun log(message: String)

    suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String

    /** The slash commands; a built-in command that changes the current session calls [selectSession]. */
    fun createPluginCommandService(appChatPluginRuntime: AppChatPluginRuntime, selectSession: (String) -> Unit): ChatIntegrationPluginCommandPort

    /** Stores the user message and streams the reply into the session, one send per session at a time. */
    fun sendMessage(
        sessionId: String,
        text: String,
        attachments: List<ConversationAttachment>,
        appChatPluginRuntime: AppChatPluginRuntime,
        beforeRuntime: suspend (AppChatRuntimeContext) -> AppChatRuntimeDecision,
        failureMessage: (String) -> String,
    ): Flow<AppChatSendEvent>
}
