/*
 * Turns a user's chat input into a stream of send events. It rejects empty input, stores the user
 * message and lets a caller hook skip the runtime. Otherwise it copies runtime events into a
 * single assistant message that is created lazily. Deltas are stored and emitted only when the
 * update policy allows, judged against the last published content and its time. Final, attachment
 * and failure events are always stored. Nothing runs until the returned cold flow is collected,
 * and each collection repeats every step, including appending a new user message.
 */
package com.elverel.android.feature.chat.domain

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.model.chat.ConversationAttachment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendAppMessageUseCase(
    private val conversations: ConversationRepositoryPort,
    private val runtime: AppChatRuntimePort,
    private val updatePolicy: ChatMessageUpdatePolicy = ChatMessageUpdatePolicy(),
    private val nowMs: () -> Long = System::currentTimeMillis,
) {
    fun send(
        sessionId: String,
        text: String,
        attachments: List<ConversationAttachment> = emptyList(),
        beforeRuntime: suspend (SendAppMessageRuntimeContext) -> SendAppMessageRuntimeDecision = {
            SendAppMessageRuntimeDecision.Continue
        },
        failureMessage: (String) -> String = { it },
    ): Flow<SendAppMessageEvent> = flow {
        // The trimmed text is what gets stored and sent, so "  hi " becomes "hi".
        val prompt = text.trim()
        // Whitespace-only text with attachments is still sent, as an empty prompt.
        if (prompt.isEmpty() && attachments.isEmpty()) {
            emit(SendAppMessageEvent.Rejected("Message is empty"))
            return@flow
        }

        val userId = conversations.appendMessage(sessionId, "user", prompt, attachments)
        // The hook runs after the user message is stored, so a Skip leaves that message in the
        // conversation with no assistant reply.
        when (val runtimeDecision = beforeRuntime(SendAppMessageRuntimeContext(sessionId, userId))) {
            is SendAppMessageRuntimeDecision.Skip -> {
                emit(SendAppMessageEvent.RuntimeSkipped(userId, runtimeDecision.reason))
                return@flow
            }
            SendAppMessageRuntimeDecision.Continue -> Unit
        }

        var assistantId: String? = null
        var lastPublished = ""
        // The throttle clock starts here, so the first delta's elapsed time is measured from the
        // start of the send.
        var lastPublishedAt = nowMs()

        // The assistant message is created lazily on the first runtime event.
        suspend fun ensureAssistantId(): String {
            // Every later event reuses this id, so one collection creates at most one assistant
            // message and emits Started once, before any other event that names it.
            assistantId?.let { return it }
            val id = conversations.appendMessage(sessionId, "assistant", "", emptyList())
            assistantId = id
            emit(SendAppMessageEvent.Started(userId, id))
            return id
        }

        runtime.send(
            AppChatRequest(
                sessionId = sessionId,
                userMessageId = userId,
                turnUuid = "",
                prompt = prompt,
                images = attachments,
            ),
        ).collect { runtimeEvent ->
            when (runtimeEvent) {
                is AppChatRuntimeEvent.AssistantDelta -> {
                    val id = ensureAssistantId()
                    val now = nowMs()
                    if (!updatePolicy.shouldPublish(
                            previousContent = lastPublished,
                            content = runtimeEvent.content,
                            elapsedMs = now - lastPublishedAt,
                        )
                    ) {
                        // A rejected delta is neither stored nor emitted, and the published
                        // content and time stay unchanged.
                        return@collect
                    }
                    conversations.updateMessage(sessionId, id, content = runtimeEvent.content)
                    lastPublished = runtimeEvent.content
                    lastPublishedAt = now
                    emit(SendAppMessageEvent.AssistantUpdated(id, runtimeEvent.content))
                }

                is AppChatRuntimeEvent.AssistantFinal -> {
                    // Final content bypasses the policy, so throttled deltas cannot leave the
                    // stored message behind the runtime's last text.
                    val id = ensureAssistantId()
                    conversations.updateMessage(sessionId, id, content = runtimeEvent.content)
                    lastPublished = runtimeEvent.content
                    lastPublishedAt = nowMs()
                    emit(SendAppMessageEvent.Completed(id, runtimeEvent.content))
                }

                is AppChatRuntimeEvent.AttachmentUpdate -> {
                    val id = ensureAssistantId()
                    conversations.updateMessage(sessionId, id, attachments = runtimeEvent.attachments)
                    emit(SendAppMessageEvent.AttachmentsUpdated(id))
                }

                is AppChatRuntimeEvent.Failure -> {
                    // Cancellation is rethrown so that stopping the collector ends the flow
                    // instead of writing an error into the assistant message.
                    if (runtimeEvent.cause is CancellationException) throw runtimeEvent.cause
                    val id = ensureAssistantId()
                    // The stored text is the caller-formatted failure, while the event keeps the
                    // raw message and cause.
                    conversations.updateMessage(sessionId, id, content = failureMessage(runtimeEvent.message))
                    emit(SendAppMessageEvent.Failed(id, runtimeEvent.message, runtimeEvent.cause))
                }
            }
        }
    }
}
