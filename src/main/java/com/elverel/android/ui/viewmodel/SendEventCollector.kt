/*
 * Translates each event of a send flow into the mutable refs shared with the code that built the
 * collector, and into UI error state. Every event that carries an assistant message id overwrites
 * it, so the ref ends holding the latest one. Completion and failure are recorded separately.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.chat.presentation.AppChatSendEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Records each [AppChatSendEvent] into the shared refs; rejections and
 * failures also set the UI error message.
 */
internal class SendEventCollector(
    private val viewModel: ChatViewModel,
    private val runtimeSkipped: Ref.BooleanRef,
    private val assistantMessageId: Ref.ObjectRef<String>,
    private val completedAssistantMessageId: Ref.ObjectRef<String>,
    private val runtimeFailed: Ref.BooleanRef,
) : FlowCollector<AppChatSendEvent> {
    override suspend fun emit(value: AppChatSendEvent) {
        // Rejected and RuntimeSkipped leave the assistant id refs untouched, so they keep whatever
        // they held before.
        when (val event = value) {
            is AppChatSendEvent.Rejected -> viewModel._uiState.value = viewModel._uiState.value.copy(errorMessage = event.reason)
            is AppChatSendEvent.RuntimeSkipped -> runtimeSkipped.element = true
            is AppChatSendEvent.Started -> assistantMessageId.element = event.assistantMessageId
            is AppChatSendEvent.AssistantUpdated -> assistantMessageId.element = event.assistantMessageId
            is AppChatSendEvent.AttachmentsUpdated -> assistantMessageId.element = event.assistantMessageId
            is AppChatSendEvent.Completed -> {
                assistantMessageId.element = event.assistantMessageId
                // This ref is written only here, so after a failed or skipped send it keeps its
                // earlier value.
                completedAssistantMessageId.element = event.assistantMessageId
            }
            is AppChatSendEvent.Failed -> {
                assistantMessageId.element = event.assistantMessageId
                runtimeFailed.element = true
                // The failure message replaces any earlier error text in the UI state.
                viewModel._uiState.value = viewModel._uiState.value.copy(errorMessage = event.message)
            }
        }
    }
}
