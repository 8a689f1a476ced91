package com.elverel.android.di.hilt

import com.elverel.android.core.runtime.llm.LlmToolCall
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.conversation.domain.appendMessage as appendStreamMessage
import com.elverel.android.feature.conversation.domain.updateMessage as updateStreamMessage

/** A plugin's conversation id names an app session; an unknown one falls back to the default session. */
internal fun resolveRepositorySessionId(conversationRepository: ConversationRepositoryPort, conversationId: String): String =
    conversationRepository.session(conversationId)?.id ?: conversationRepository.defaultSessionId

// The stream's text/toolCalls form of the conversation writes, where the host stream state reads them.
internal fun ConversationRepositoryPort.appendMessage(sessionId: String, role: String, text: String, toolCalls: List<LlmToolCall>): String =
    appendStreamMessage(sessionId, role, text, toolCalls)

internal fun ConversationRepositoryPort.updateMessage(sessionId: String, messageId: String, text: String, toolCalls: List<LlmToolCall>) =
    updateStreamMessage(sessionId, messageId, text, toolCalls)
