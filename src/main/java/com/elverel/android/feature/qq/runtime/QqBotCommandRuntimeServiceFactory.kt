/*
 * Answers QQ bot commands through one shared built-in command service. The factory builds a fresh
 * BuiltInBotCommandService and wraps it in a QqBotCommandRuntimeService. That service keeps, per
 * chat, which session is selected. For each message, answer returns null at once for text that is
 * no built-in command. Otherwise it hands the command service a per-call host that maps session,
 * provider and config operations onto the QQ conversation, platform and config stores. Sessions a
 * chat opens take the chat's base id with a "#n" suffix, and the host strips that suffix to find
 * the chat.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandHost
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandOutcome
import com.elverel.android.feature.chat.runtime.botcommand.BuiltInBotCommandService
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort
import com.elverel.android.model.chat.ConversationSession
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class QqBotCommandRuntimeServiceFactory @Inject constructor(
    private val strings: AndroidBotCommandStringResolver,
    private val agents: PluginV2AgentRegistry,
) {
    /**
     * Each call builds a new BuiltInBotCommandService over the same string resolver and agent
     * registry.
     */
    fun create(): QqBotCommandRuntimeService = QqBotCommandRuntimeService(BuiltInBotCommandService(strings, agents))
}

/** The stores a QQ command writes: the conversations, the bots' personas and providers, the configs. */
class QqBotCommandStores(
    val configs: ConfigRepositoryPort,
    val conversations: QqConversationPort,
    val platform: QqPlatformConfigPort,
)

/**
 * The built-in bot commands over QQ, answered by the service the app chat shares. A QQ chat starts
 * in its own session; /new opens another (the chat's id with #2, #3, ...) and /switch picks one,
 * which stays the chat's current session while the runtime runs.
 */
class QqBotCommandRuntimeService(private val commands: BuiltInBotCommandService) {
    /**
     * Keyed by the chat's base session id (no "#n"), valued by the session id picked with /new or
     * /switch. It is held only in memory, so a chat without an entry talks in its base session. A
     * concurrent map is used because hosts for different chats write it.
     */
    private val currentSessions = ConcurrentHashMap<String, String>()

    /** The session the chat [chatSessionId] talks in now. */
    fun currentSessionId(chatSessionId: String): String = currentSessions[chatSessionId] ?: chatSessionId

    fun llmEnabled(sessionId: String): Boolean = commands.llmEnabled(sessionId)

    suspend fun agentReply(sessionId: String, text: String): String? = commands.agentReply(sessionId, text)

    /** The command's outcome, or null when [text] is no built-in command. */
    fun answer(
        text: String,
        bot: BotProfile,
        sessionId: String,
        messageType: String,
        userId: String,
        config: ConfigProfile,
        context: RuntimeContext?,
        stores: QqBotCommandStores,
    ): BotCommandOutcome? {
        // The built-in check comes first, so text that is no command never builds a host and never
        // reads the conversation store.
        if (!commands.isBuiltIn(text)) return null
        return commands.answer(text, QqCommandHost(bot, sessionId, messageType, userId, config, context, stores))
    }

    /**
     * The host is an inner class so that selectSession and deleteSession write the outer
     * currentSessions map.
     */
    private inner class QqCommandHost(
        override val bot: BotProfile,
        sessionId: String,
        override val messageType: String,
        override val userId: String,
        override val config: ConfigProfile,
        context: RuntimeContext?,
        private val stores: QqBotCommandStores,
    ) : BotCommandHost {
        /**
         * For example, "qq-1-group-5#3" gives "qq-1-group-5". An id with no '#' stays whole, since
         * substringBefore returns the whole string when the delimiter is absent.
         */
        private val chatSessionId = sessionId.substringBefore('#')
        /**
         * When the store has no such session, this falls back to a ConversationSession built from
         * the id alone, which is not written to the store.
         */
        override val session: ConversationSession = stores.conversations.session(sessionId) ?: ConversationSession(sessionId, sessionId)
        override val provider: ProviderProfile? = context?.chatProvider
        override val providers: List<ProviderProfile> = context?.availableProviders.orEmpty()
        /**
         * This is a getter, so each read asks the platform store again.
         */
        override val personas: List<PersonaProfile> get() = stores.platform.personas()

        /**
         * When the store lists nothing for the chat, the current session alone is returned, so
         * commands never see an empty list.
         */
        override fun sessions(): List<ConversationSession> = stores.conversations.sessions(chatSessionId).ifEmpty { listOf(session) }
        override fun createSession(): ConversationSession {
            // A session id without '#' counts as 1, and so does a suffix that is not a number. For
            // sessions "c", "c#2" and "c#5", the suffixes are 1, 2 and 5, so the next is 6 and the
            // new id is "c#6". With only "c", the new id is "c#2".
            val next = (sessions().maxOfOrNull { it.id.substringAfter('#', "1").toIntOrNull() ?: 1 } ?: 1) + 1
            stores.conversations.create("$chatSessionId#$next", bot.id)
            // The new session is selected at once, so the chat's next messages go to it.
            selectSession("$chatSessionId#$next")
            return stores.conversations.session("$chatSessionId#$next")!!
        }
        override fun selectSession(sessionId: String) {
            currentSessions[chatSessionId] = sessionId
        }
        override fun renameSession(sessionId: String, title: String) = stores.conversations.rename(sessionId, title)
        override fun deleteSession(sessionId: String) {
            stores.conversations.delete(sessionId)
            // This drops the chat's selection whichever session was deleted, so later messages go
            // back to the chat's base session id.
            currentSessions.remove(chatSessionId)
        }
        override fun clearSession(sessionId: String) = stores.conversations.clear(sessionId)
        override fun bindSession(sessionId: String, providerId: String, personaId: String) {
            // The store may not hold the session yet, for instance a base session that so far
            // existed only as the in-memory fallback. In that case it is created under this bot
            // before the provider and persona are bound.
            if (stores.conversations.session(sessionId) == null) stores.conversations.create(sessionId, bot.id)
            stores.conversations.bind(sessionId, bot.id, providerId, personaId)
        }
        override fun saveProvider(profile: ProviderProfile) = stores.platform.saveProvider(profile)
        /**
         * runBlocking bridges the suspending config save into this non-suspending host method, and
         * it blocks the calling thread until the save returns.
         */
        override fun saveConfig(profile: ConfigProfile) = runBlocking { stores.configs.save(profile) }
    }
}
