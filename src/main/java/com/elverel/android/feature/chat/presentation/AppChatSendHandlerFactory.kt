/*
 * Adapts SendAppMessageUseCase to the chat screen. The factory wraps a given use case in a
 * handler. send passes its arguments through, turning the screen's runtime gate into the use
 * case's decision type and each use case event into the matching AppChatSendEvent. The event
 * mapping is one to one and runs per event as the returned flow is collected.
 */
package com.elverel.android.feature.chat.presentation

import com.elverel.android.feature.chat.domain.SendAppMessageEvent
import com.elverel.android.feature.chat.domain.SendAppMessageRuntimeDecision
import com.elverel.android.feature.chat.domain.SendAppMessageUseCase
import com.elverel.android.model.chat.ConversationAttachment
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Puts the send use case into the presentation's terms: AppChat contexts, decisions and events. */
class AppChatSendHandlerFactory @Inject constructor() {
    fun create(useCase: SendAppMessageUseCase): AppChatSendHandler = AppChatSendHandler(useCase)
}

/**
 * Holds nothing but the use case, so one handler can serve any number of sends.
 */
class AppChatSendHandler(private val useCase: SendAppMessageUseCase) {
    fun send(
        sessionId: String,
        text: String,
        attachments: List<ConversationAttachment>,
        beforeRuntime: suspend (AppChatRuntimeContext) -> AppChatRuntimeDecision,
        failureMessage: (String) -> String,
    ): Flow<AppChatSendEvent> = useCase.send(
        sessionId = sessionId,
        text = text,
        attachments = attachments,
        beforeRuntime = { context ->
            when (val decision = beforeRuntime(AppChatRuntimeContext(context.sessionId, context.userMessageId))) {
                // The screen's callback sees only the session and user message ids; a Skip reason
                // is passed on unchanged.
                AppChatRuntimeDecision.Continue -> SendAppMessageRuntimeDecision.Continue
                is AppChatRuntimeDecision.Skip -> SendAppMessageRuntimeDecision.Skip(decision.reason)
            }
        },
        failureMessage = failureMessage,
    ).map { event ->
        when (event) {
            is SendAppMessageEvent.Started -> AppChatSendEvent.Started(event.userMessageId, event.assistantMessageId)
            is SendAppMessageEvent.Rejected -> AppChatSendEvent.Rejected(event.reason)
            is SendAppMessageEvent.RuntimeSkipped -> AppChatSendEvent.RuntimeSkipped(event.userMessageId, event.reason)
            is SendAppMessageEvent.AssistantUpdated -> AppChatSendEvent.AssistantUpdated(event.assistantMessageId, event.content)
            is SendAppMessageEvent.AttachmentsUpdated -> AppChatSendEvent.AttachmentsUpdated(event.assistantMessageId)
            is SendAppMessageEvent.Completed -> AppChatSendEvent.Completed(event.assistantMessageId, event.content)
            is SendAppMessageEvent.Failed -> AppChatSendEvent.Failed(event.assistantMessageId, event.message, event.cause)
        }
    }
}
