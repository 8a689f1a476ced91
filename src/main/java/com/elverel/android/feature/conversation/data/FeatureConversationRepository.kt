package com.elverel.android.feature.conversation.data

/**
 * Must equal defaultSessionId in the port adapter.
 */
private const val DEFAULT_SESSION_ID = "chat-main"
/**
 * Default title for sessions without a title.
 */
private const val DEFAULT_SESSION_TITLE = "新对话"
