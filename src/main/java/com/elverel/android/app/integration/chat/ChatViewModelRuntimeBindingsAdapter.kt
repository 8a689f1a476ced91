/*
 * Facade between the chat view model and the app's data and runtime. It exposes sessions,
 * providers, bots, configs, personas and the selected bot id as StateFlows. It also changes
 * sessions, messages and profiles, and builds the chat runtime port and the plugin command
 * service. Those two factories take a ChatRuntimeBindingsPort, whose session, appendMessage,
 * resolveConfig and list members have the same signatures as members declared here.
 */
package com.elverel.android.app.integration.chat

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.domain.AppChatRuntimePort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.StateFlow

interface ChatViewModelRuntimeBindingsAdapter {
    val sessions: StateFlow<List<ConversationSession>>
    val providers: StateFlow<List<ProviderProfile>>
    val bots: StateFlow<List<BotProfile>>
    val configProfiles: StateFlow<List<ConfigProfile>>
    val personas: StateFlow<List<PersonaProfile>>
    val selectedBotId: StateFlow<String>

    fun session(sessionId: String): ConversationSession?
    fun createSession(botId: String): ConversationSession
    fun deleteSession(sessionId: String)
    fun renameSession(sessionId: String, title: String)
    fun toggleSessionPinned(sessionId: String)
    fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String)
    fun syncSystemSessionTitle(sessionId: String, title: String)
    /**
     * Both flags are nullable, so a caller may pass null for either one.
     */
    fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?)
    fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String
    fun updateMessage(sessionId: String, messageId: String, content: String, attachments: List<ConversationAttachment>)
    fun replaceMessages(sessionId: String, messages: List<ConversationMessage>)

    fun saveProvider(profile: ProviderProfile)
    fun saveBot(profile: BotProfile)
    fun saveConfig(profile: ConfigProfile)

    /**
     * Factory that takes the runtime bindings, the plugin runtime and an IO coroutine context. The
     * same AppChatPluginRuntime can also be passed to createAppChatPluginCommandService.
     */
    fun createAppChatRuntimePort(
        chatDependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime,
        ioDispatcher: CoroutineContext
    ): AppChatRuntimePort

    fun createAppChatPluginCommandService(
        dependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime
    ): ChatIntegrationPluginCommandPort

    fun resolveConfig(profileId: String): ConfigProfile
}
