/*
 * Bundles a session id with a user message id as one value.
 */
package com.elverel.android.feature.chat.domain

data class SendAppMessageRuntimeContext(
    val sessionId: String,
    val userMessageId: String,
)
