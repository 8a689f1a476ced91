package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import kotlinx.coroutines.CoroutineScope

/**
 * Transcribes each audio attachment via the configured STT provider and joins
 * the texts line by line. Returns null when transcription fails.
 */
internal class TranscribeAudioAction(
    private val audioAttachments: List<ConversationAttachment>,
    private val viewModel: ChatViewModel,
    private val sttProvider: ProviderProfile,
) {
    /**
     * One failing attachment discards all transcripts and yields null. No audio attachments yield
     * an empty string, not null.
     */
    suspend operator fun invoke(scope: CoroutineScope): String? = runCatching {
        buildList {
            for (attachment in audioAttachments) {
                add(viewModel.dependencies.transcribeAudio(sttProvider, attachment))
            }
        }.joinToString("\n")
    }.onFailure {
        // Cancellation is rethrown so runCatching does not swallow it. Other errors are logged and
        // give null.
        viewModel.rethrowIfCancellation(it)
        viewModel.dependencies.log("Chat STT failed: ${it.message ?: it.javaClass.simpleName}")
    }.getOrNull()
}
