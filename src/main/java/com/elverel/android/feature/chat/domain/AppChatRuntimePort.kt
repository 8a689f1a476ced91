package com.elverel.android.feature.chat.domain

import com.elverel.android.model.chat.ConversationAttachment
import kotlinx.coroutines.flow.Flow

/** Produces the assistant's reply to one stored user message, as a stream of runtime events. */
interface AppChatRuntimePort {
    fun send(request: AppChatRequest): Flow<AppChatRuntimeEvent>
}

/** The user message the runtime answers: its session and id, the prompt text and its images. */
data class AppChatRequest(
    val sessionId: String,
    val userMessageId: String,
    val turnUuid: String,
    val prompt: String,
    val images: List<ConversationAttachment>,
)

/** A delta carries the whole reply so far; the final event carries the whole reply. */
sealed interface AppChatRuntimeEvent {
    data class AssistantDelta(val content: String) : AppChatRuntimeEvent
    data class AssistantFinal(val content: String) : AppChatRuntimeEvent
    data class AttachmentUpdate(val attachments: List<ConversationAttachment>) : AppChatRuntimeEvent
    data class Failure(val message: String, val cause: Throwable?) : AppChatRuntimeEvent
}

/**
 * Throttles the stored and shown updates of a streamed reply: a changed text is published once
 * enough time has passed since the last publish, or once it has grown by enough characters.
 */
class ChatMessageUpdatePolicy(
    private val minIntervalMs: Long = 120L,
    private val minGrowthChars: Int = 48,
) {
    fun shouldPublish(previousContent: String, content: String, elapsedMs: Long): Boolean =
        content != previousContent && (elapsedMs >= minIntervalMs || content.length - previousContent.length >= minGrowthChars)
}
