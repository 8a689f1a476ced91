/*
 * Builds the chat's command port around one BuiltInBotCommandService, shared by every port this
 * factory creates. handlePluginCommand runs a built-in command against a new AppChatCommandHost.
 * When the command is answered, it appends the reply as an assistant message in whichever session
 * the command left current. dispatchPlugins acts only at BeforeSendMessage: v2 plugins reply
 * first, then a started agent. It returns true whenever the LLM should not answer.
 * AppChatCommandHost maps the command host's session, profile and selection calls onto the chat
 * bindings and the stores.
 */
package com.elverel.android.feature.chat.runtime

import com.elverel.android.app.integration.chat.ChatIntegrationPluginCommandPort
import com.elverel.android.app.integration.chat.ChatIntegrationPluginTrigger
import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import com.elverel.android.app.integration.chat.ChatViewModelRuntimeBindingsAdapter
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandHost
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandOutcome
import com.elverel.android.feature.chat.runtime.botcommand.BuiltInBotCommandService
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * The app chat's slash commands. The built-in bot commands are answered by the service QQ shares,
 * over the app's sessions and profile stores, as an assistant message and without the LLM; other
 * slash commands and the send hooks belong to the plugin runtime.
 */
class AppChatPluginCommandServiceFactory @Inject constructor(
    private val hostCapabilityGateway: PluginHostCapabilityGateway,
    private val hostActionExecutor: ExternalPluginHostActionExecutor,
    private val messageDispatchPort: PluginV2MessageDispatchPort,
    private val pluginWorkspacePathPort: PluginWorkspacePathPort,
    private val strings: AndroidBotCommandStringResolver,
    agents: PluginV2AgentRegistry,
) {
    /**
     * Built once per factory, so every port it creates asks this same service for built-in
     * answers, agent replies and the LLM switch.
     */
    private val commands = BuiltInBotCommandService(strings, agents)

    fun create(
        dependencies: ChatRuntimeBindingsPort,
        appChatPluginRuntime: AppChatPluginRuntime,
        stores: ChatViewModelRuntimeBindingsAdapter,
    ): ChatIntegrationPluginCommandPort =
        object : ChatIntegrationPluginCommandPort {
            // True for text that starts with a slash after trimming and that isBuiltIn rejects:
            // "/foo" with no built-in foo is true, and plain text is false.
            override fun isUnsupportedPluginCommand(content: String): Boolean =
                content.trim().startsWith("/") && !commands.isBuiltIn(content)

            override fun handlePluginCommand(
                session: ConversationSession,
                bot: BotProfile,
                content: String,
                provider: ProviderProfile?,
                personaId: String,
                languageTag: String,
            ): Boolean {
                // A new host per command, so currentSessionId starts at this session for every
                // command.
                val host = AppChatCommandHost(dependencies, stores, session, bot, provider, personaId)
                // Any outcome other than Answered returns false and appends nothing.
                val reply = when (val outcome = commands.answer(content, host)) {
                    is BotCommandOutcome.Answered -> outcome.text
                    else -> return false
                }
                // Uses currentSessionId, not session.id, so a command that creates, selects or
                // deletes sessions gets its answer in the session it left current.
                dependencies.appendMessage(host.currentSessionId, "assistant", reply, emptyList())
                // Only the command word is logged: "/llm off" logs "/llm".
                dependencies.log("App chat bot command answered: ${content.trim().substringBefore(' ')}")
                return true
            }

            // Before the LLM, the v2 plugins see the user's message: their replies go into the
            // session, and a plugin command takes the turn from the LLM.
            override fun dispatchPlugins(
                trigger: ChatIntegrationPluginTrigger,
                session: ConversationSession,
                message: ConversationMessage,
                provider: ProviderProfile?,
                bot: BotProfile?,
                personaId: String,
                config: ConfigProfile?,
                suppressV2CommandStage: Boolean,
            ): Boolean {
                // Any other trigger does nothing and returns false, leaving the turn to the LLM.
                if (trigger != ChatIntegrationPluginTrigger.BeforeSendMessage) return false
                // With suppressV2CommandStage set, the command stage is off for this message.
                val outcome = messageDispatchPort.dispatchMessage(session.id, message.content, commandStage = !suppressV2CommandStage)
                outcome.replies.forEach { dependencies.appendMessage(session.id, "assistant", it, emptyList()) }
                if (outcome.commandHandled) return true
                // An agent started in the session (/start) answers in the LLM's place.
                runBlocking { commands.agentReply(session.id, message.content) }?.let {
                    dependencies.appendMessage(session.id, "assistant", it, emptyList())
                    return true
                }
                // With the LLM off in the session (/llm off), the turn ends with the plugins.
                return !commands.llmEnabled(session.id)
            }
        }
}

/** The app chat as a built-in command sees it: its app sessions, the stores, and the chat page's selection. */
private class AppChatCommandHost(
    private val dependencies: ChatRuntimeBindingsPort,
    private val stores: ChatViewModelRuntimeBindingsAdapter,
    override val session: ConversationSession,
    override val bot: BotProfile,
    override val provider: ProviderProfile?,
    private val personaId: String,
) : BotCommandHost {
    /** Where the answer goes: the session the command left current. */
    var currentSessionId = session.id
    /**
     * Resolved once, when the host is built, from the bot's config profile id.
     */
    override val config: ConfigProfile = stores.resolveConfig(bot.configProfileId)
    override val userId: String? = null
    override val messageType: String = session.messageType
    /**
     * These getters read the stores' current values on each access rather than fixing them at
     * construction.
     */
    override val providers: List<ProviderProfile> get() = stores.providers.value
    override val personas: List<PersonaProfile> get() = stores.personas.value

    /**
     * Only app sessions are offered, both for listing and for the fallback after a delete.
     */
    override fun sessions(): List<ConversationSession> = stores.sessions.value.filter { it.isAppSession }
    /**
     * The new session is created for this bot and becomes current at once.
     */
    override fun createSession(): ConversationSession = stores.createSession(bot.id).also { selectSession(it.id) }
    override fun selectSession(sessionId: String) {
        currentSessionId = sessionId
        dependencies.selectSession(sessionId)
    }
    override fun renameSession(sessionId: String, title: String) = stores.renameSession(sessionId, title)
    override fun deleteSession(sessionId: String) {
        stores.deleteSession(sessionId)
        // The first remaining app session becomes current. If none remain, currentSessionId keeps
        // the deleted id.
        sessions().firstOrNull()?.let { selectSession(it.id) }
    }
    /**
     * Replaces the messages with an empty list; the session itself stays.
     */
    override fun clearSession(sessionId: String) = stores.replaceMessages(sessionId, emptyList())
    /**
     * Blank ids fall back to the turn's provider and persona. A blank providerId with no provider
     * stores an empty id.
     */
    override fun bindSession(sessionId: String, providerId: String, personaId: String) =
        stores.updateSessionBindings(sessionId, providerId.ifBlank { provider?.id.orEmpty() }, personaId.ifBlank { this.personaId }, bot.id)
    override fun saveProvider(profile: ProviderProfile) = stores.saveProvider(profile)
    override fun saveConfig(profile: ConfigProfile) = stores.saveConfig(profile)
}
