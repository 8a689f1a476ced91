package com.elverel.android.app.integration.qq

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqConversationTurn

import javax.inject.Inject

/** QQ conversations are conversation sessions, kept by the conversation repository and bound to their bot. */
class ConversationQqConversationPort @Inject constructor(
    private val conversations: ConversationRepositoryPort,
) : QqConversationPort {
    override fun history(sessionId: String, limit: Int): List<QqConversationTurn> =
        conversations.session(sessionId)?.messages.orEmpty().takeLast(limit).map { QqConversationTurn(it.role, it.content) }

    override fun append(sessionId: String, botId: String, role: String, content: String) {
        conversations.appendMessage(sessionId, role, content, emptyList())
        val session = conversations.session(sessionId) ?: return
        if (session.botId != botId) conversations.updateSessionBindings(sessionId, session.providerId, session.personaId, botId)
    }
}
