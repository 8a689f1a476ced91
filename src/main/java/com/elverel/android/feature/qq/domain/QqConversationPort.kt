package com.elverel.android.feature.qq.domain

import com.elverel.android.model.chat.ConversationSession

/** One message of a QQ conversation as the LLM sees it. */
data class QqConversationTurn(val role: String, val content: String)

/** The stored conversation of a QQ group or private chat with a bot. */
interface QqConversationPort {
    /** The last [limit] messages of the session, oldest first. */
    fun history(sessionId: String, limit: Int): List<QqConversationTurn>

    fun append(sessionId: String, botId: String, role: String, content: String)

    fun session(sessionId: String): ConversationSession?

    /** The sessions of one QQ chat: its own ([chatSessionId]) and those /new opened ([chatSessionId]#n). */
    fun sessions(chatSessionId: String): List<ConversationSession>

    /** An empty session bound to the bot. */
    fun create(sessionId: String, botId: String)

    fun rename(sessionId: String, title: String)

    fun delete(sessionId: String)

    /** Forgets the session's messages. */
    fun clear(sessionId: String)

    /** The provider and persona the session answers with (blank: the bot's). */
    fun bind(sessionId: String, botId: String, providerId: String, personaId: String)
}
