package com.elverel.android.model.chat

import com.elverel.android.core.runtime.llm.LlmToolCall

/**
 * role is "system", "user", "assistant" or "tool", as the chat completions API names them; an assistant
 * message may hold the tool calls it made, and a tool message the id of the call it answers.
 */
data class ConversationMessage(
    val id: String,
    val role: String,
    val content: String,
    val timestamp: Long = 0L,
    val attachments: List<ConversationAttachment> = emptyList(),
    val toolCallId: String? = null,
    val toolCalls: List<LlmToolCall> = emptyList(),
)
