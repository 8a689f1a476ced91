package com.elverel.android.model.chat

/**
 * A conversation with its messages in order. The app's own chat sessions carry the "app" platform
 * id; sessions of other platforms (QQ) name their platform, message type and origin session there.
 */
data class ConversationSession(
    val id: String,
    val title: String,
    val botId: String = "",
    val personaId: String = "",
    val providerId: String = "",
    val platformId: String = APP_PLATFORM_ID,
    val messageType: String = APP_MESSAGE_TYPE,
    val originSessionId: String = id,
    val maxContextMessages: Int = 12,
    val sessionSttEnabled: Boolean = false,
    val sessionTtsEnabled: Boolean = false,
    val pinned: Boolean = false,
    val titleCustomized: Boolean = false,
    val updatedAt: Long = 0L,
    val messages: List<ConversationMessage> = emptyList(),
) {
    val isAppSession: Boolean get() = platformId == APP_PLATFORM_ID
}

/** Where a session's messages come from: the platform, its message type and the session there. */
data class MessageSessionRef(
    val platformId: String,
    val messageType: String,
    val originSessionId: String,
)

const val APP_PLATFORM_ID = "app"
const val APP_MESSAGE_TYPE = "private"

/** The reference of an app chat session: the app platform, private messages, the session itself. */
fun defaultSessionRefFor(sessionId: String): MessageSessionRef =
    MessageSessionRef(platformId = APP_PLATFORM_ID, messageType = APP_MESSAGE_TYPE, originSessionId = sessionId)
