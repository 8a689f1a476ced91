/*
 * A sealed set of outcomes reported while an app message is sent, so a `when` over it must handle
 * every case; most carry a message id.
 */
package com.elverel.android.feature.chat.domain

sealed interface SendAppMessageEvent {
    data class Started(
        val userMessageId: String,
        val assistantMessageId: String,
    ) : SendAppMessageEvent

    data class Rejected(
        val reason: String,
    ) : SendAppMessageEvent

    /**
     * Refers to the user message, not an assistant one, together with why it was skipped.
     */
    data class RuntimeSkipped(
        val userMessageId: String,
        val reason: String,
    ) : SendAppMessageEvent

    data class AssistantUpdated(
        val assistantMessageId: String,
        val content: String,
    ) : SendAppMessageEvent

    data class AttachmentsUpdated(
        val assistantMessageId: String,
    ) : SendAppMessageEvent

    data class Completed(
        val assistantMessageId: String,
        val content: String,
    ) : SendAppMessageEvent

    data class Failed(
        val assistantMessageId: String,
        val message: String,
        val cause: Throwable?,
    ) : SendAppMessageEvent
}
