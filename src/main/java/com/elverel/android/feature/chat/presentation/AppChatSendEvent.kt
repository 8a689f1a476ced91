/*
 * Closed set of send events (start, rejection, runtime skip, attachment and assistant updates,
 * completion, failure), each keyed by message id except Rejected.
 */
package com.elverel.android.feature.chat.presentation

sealed interface AppChatSendEvent {
  data class Started(
    val userMessageId: String,
    val assistantMessageId: String,
  ) : AppChatSendEvent

  /**
   * Rejected carries only a reason and no message ids.
   */
  data class Rejected(val reason: String) : AppChatSendEvent

  data class RuntimeSkipped(
    val userMessageId: String,
    val reason: String,
  ) : AppChatSendEvent

  data class AttachmentsUpdated(val assistantMessageId: String) : AppChatSendEvent

  data class AssistantUpdated(
    val assistantMessageId: String,
    val content: String,
  ) : AppChatSendEvent

  data class Completed(
    val assistantMessageId: String,
    val content: String,
  ) : AppChatSendEvent

  /**
   * cause is nullable, so a failure may carry just a message.
   */
  data class Failed(
    val assistantMessageId: String,
    val message: String,
    val cause: Throwable?,
  ) : AppChatSendEvent
}
