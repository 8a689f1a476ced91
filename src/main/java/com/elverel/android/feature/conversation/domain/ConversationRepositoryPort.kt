package com.elverel.android.feature.conversation.domain

import com.elverel.android.core.runtime.llm.LlmToolCall
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import kotlinx.coroutines.flow.StateFlow

/** Chat sessions and their messages; appendMessage returns the new message's id. */
interface ConversationRepositoryPort {
    val sessions: StateFlow<List<ConversationSession>>
    val defaultSessionId: String

    fun contextPreview(sessionId: String): String?

    fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String

    fun renameSession(sessionId: String, title: String)

    /** A null content or attachments list keeps what the message holds. */
    fun updateMessage(
        sessionId: String,
        messageId: String,
        content: String? = null,
        attachments: List<ConversationAttachment>? = null,
    )

    fun deleteSession(sessionId: String)

    fun session(sessionId: String): ConversationSession?

    fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String)

    fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?)

    fun syncSystemSessionTitle(sessionId: String, title: String)

    fun replaceMessages(sessionId: String, messages: List<ConversationMessage>)
}

// The plugin message stream's form of the two writes: the text is the message content. App
// messages keep no tool calls, so those are not stored.
fun ConversationRepositoryPort.appendMessage(sessionId: String, role: String, text: String, toolCalls: List<LlmToolCall>): String =
    appendMessage(sessionId, role, text, emptyList())

fun ConversationRepositoryPort.updateMessage(sessionId: String, messageId: String, text: String, toolCalls: List<LlmToolCall>) =
    updateMessage(sessionId, messageId, content = text)
