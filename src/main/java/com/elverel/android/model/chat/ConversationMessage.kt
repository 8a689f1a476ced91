package com.elverel.android.model.chat

/** role is "system", "user", "assistant" or "tool", as the chat completions API names them. */
data class ConversationMessage(
    val id: String,
    val role: String,
    val content: String,
    val timestamp: Long = 0L,
    val attachments: List<ConversationAttachment> = emptyList(),
)
