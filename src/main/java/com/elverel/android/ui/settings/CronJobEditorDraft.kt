package com.elverel.android.ui.settings

/**
 * Compile-time constant, so its value is inlined wherever it is used in this module.
 */
internal const val DefaultAppChatConversationId = "chat-main"
