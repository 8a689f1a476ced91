/*
 * Maps the QQ conversation port onto the conversation repository, keyed by session id. Appends
 * also keep the session's bot binding in step with the writing bot, and a chat's sessions are
 * found by id prefix.
 */
package com.elverel.android.app.integration.qq

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqConversationTurn

import javax.inject.Inject

/** QQ conversations are conversation sessions, kept by the conversation repository and bound to their bot. */
class ConversationQqConversationPort @Inject constructor(
    private val conversations: ConversationRepositoryPort,
) : QqConversationPort {
    /**
     * A missing session yields an empty history; with ten messages and limit 4, the last four
     * return in their original order.
     */
    override fun history(sessionId: String, limit: Int): List<QqConversationTurn> =
        conversations.session(sessionId)?.messages.orEmpty().takeLast(limit).map { QqConversationTurn(it.role, it.content) }

    override fun append(sessionId: String, botId: String, role: String, content: String) {
        conversations.appendMessage(sessionId, role, content, emptyList())
        val session = conversations.session(sessionId) ?: return
        // Only the bot changes; provider and persona are passed back unchanged. A session that
        // cannot be read after the append is left alone.
        if (session.botId != botId) conversations.updateSessionBindings(sessionId, session.providerId, session.personaId, botId)
    }

    override fun session(sessionId: String) = conversations.session(sessionId)

    /**
     * For chatSessionId g1, ids g1 and g1#2 match but g10 does not, because the prefix includes
     * the #.
     */
    override fun sessions(chatSessionId: String) =
        conversations.sessions.value.filter { it.id == chatSessionId || it.id.startsWith("$chatSessionId#") }

    // The repository opens a session at its first message: open it with one and take that away.
    override fun create(sessionId: String, botId: String) {
        append(sessionId, botId, "system", "")
        // On a session that already exists, this also wipes its whole history.
        clear(sessionId)
    }

    override fun rename(sessionId: String, title: String) = conversations.renameSession(sessionId, title)

    override fun delete(sessionId: String) = conversations.deleteSession(sessionId)

    override fun clear(sessionId: String) = conversations.replaceMessages(sessionId, emptyList())

    /**
     * The repository takes its arguments in the order provider, persona, bot.
     */
    override fun bind(sessionId: String, botId: String, providerId: String, personaId: String) =
        conversations.updateSessionBindings(sessionId, providerId, personaId, botId)
}
