/*
 * Pairs a session id with a user message id, compared by value.
 */
package com.elverel.android.feature.chat.presentation

data class AppChatRuntimeContext(
  val sessionId: String,
  val userMessageId: String,
)
