/*
 * Implements ChatViewModelRuntimeBindingsAdapter by forwarding each call to one of five stores or
 * two runtime factories, so the chat view model needs a single dependency. The list properties
 * return the stores' own StateFlows on every read, and nothing is cached here. Session and message
 * edits go straight to the conversation store, while profile saves block the caller until the
 * store finishes. The plugin command service factory also receives this adapter, so its commands
 * work against the same stores.
 */
package com.elverel.android.app.integration.chat

import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.domain.AppChatRuntimePort
import com.elverel.android.feature.chat.runtime.AppChatPluginCommandServiceFactory
import com.elverel.android.feature.chat.runtime.AppChatRuntimeServiceFactory
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryStore
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

/** The chat's view of the profile and conversation stores, and the factories of its runtimes. */
class DefaultChatViewModelRuntimeBindingsAdapter @Inject constructor(
    private val botStore: FeatureBotRepositoryStore,
    private val conversationStore: FeatureConversationRepositoryStore,
    private val configStore: FeatureConfigRepositoryStore,
    private val personaStore: FeaturePersonaRepositoryStore,
    private val providerStore: FeatureProviderRepositoryStore,
    private val appChatRuntimeServiceFactory: AppChatRuntimeServiceFactory,
    private val appChatPluginCommandServiceFactory: AppChatPluginCommandServiceFactory,
) : ChatViewModelRuntimeBindingsAdapter {
    /**
     * These getters have no backing field: each read returns whatever flow the store holds at that
     * moment.
     */
    override val sessions: StateFlow<List<ConversationSession>> get() = conversationStore.sessions
    override val providers: StateFlow<List<ProviderProfile>> get() = providerStore.providers
    override val bots: StateFlow<List<BotProfile>> get() = botStore.bots
    override val configProfiles: StateFlow<List<ConfigProfile>> get() = configStore.profiles
    override val personas: StateFlow<List<PersonaProfile>> get() = personaStore.personas
    override val selectedBotId: StateFlow<String> get() = botStore.selectedBotId

    override fun session(sessionId: String): ConversationSession? = conversationStore.session(sessionId)

    /** A new session on the bot, with the bot's provider and persona. */
    override fun createSession(botId: String): ConversationSession {
        // Reads the current bots snapshot. An unknown botId still creates a session, and orEmpty
        // gives it empty provider and persona ids.
        val bot = botStore.bots.value.firstOrNull { it.id == botId }
        return conversationStore.createSession(botId, bot?.defaultProviderId.orEmpty(), bot?.defaultPersonaId.orEmpty())
    }

    /**
     * These one-line members pass their arguments to the conversation store unchanged and return
     * its result.
     */
    override fun deleteSession(sessionId: String) = conversationStore.deleteSession(sessionId)
    override fun renameSession(sessionId: String, title: String) = conversationStore.renameSession(sessionId, title)
    override fun toggleSessionPinned(sessionId: String) = conversationStore.toggleSessionPinned(sessionId)

    /**
     * botId comes last here but first in createSession.
     */
    override fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String) =
        conversationStore.updateSessionBindings(sessionId, providerId, personaId, botId)

    override fun syncSystemSessionTitle(sessionId: String, title: String) = conversationStore.syncSystemSessionTitle(sessionId, title)

    override fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?) =
        conversationStore.updateSessionServiceFlags(sessionId, sessionSttEnabled, sessionTtsEnabled)

    override fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String =
        conversationStore.appendMessage(sessionId, role, content, attachments)

    override fun updateMessage(sessionId: String, messageId: String, content: String, attachments: List<ConversationAttachment>) =
        conversationStore.updateMessage(sessionId, messageId, content, attachments)

    override fun replaceMessages(sessionId: String, messages: List<ConversationMessage>) = conversationStore.replaceMessages(sessionId, messages)

    /**
     * runBlocking turns each save into a blocking call: the caller's thread waits for it to
     * finish, and an exception from the store reaches the caller.
     */
    override fun saveProvider(profile: ProviderProfile) = runBlocking { providerStore.save(profile) }
    override fun saveBot(profile: BotProfile) = runBlocking { botStore.save(profile) }
    override fun saveConfig(profile: ConfigProfile) = runBlocking { configStore.save(profile) }

    /**
     * The caller's ioDispatcher is passed through unchanged; the factory decides what runs on it.
     */
    override fun createAppChatRuntimePort(
        chatDependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime,
        ioDispatcher: CoroutineContext,
    ): AppChatRuntimePort = appChatRuntimeServiceFactory.create(chatDependencies, appChatPluginRuntime, ioDispatcher)

    /**
     * Passing this adapter as the third argument gives the command service the same store bindings
     * as the chat view model.
     */
    override fun createAppChatPluginCommandService(
        dependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime,
    ): ChatIntegrationPluginCommandPort = appChatPluginCommandServiceFactory.create(dependencies, appChatPluginRuntime, this)

    override fun resolveConfig(profileId: String): ConfigProfile = configStore.resolve(profileId)
}
