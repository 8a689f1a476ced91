package com.elverel.android.feature.qq.domain

/** One message of a QQ conversation as the LLM sees it. */
data class QqConversationTurn(val role: String, val content: String)

/** The stored conversation of a QQ group or private chat with a bot. */
interface QqConversationPort {
    /** The last [limit] messages of the session, oldest first. */
    fun history(sessionId: String, limit: Int): List<QqConversationTurn>

    fun append(sessionId: String, botId: String, role: String, content: String)
}
