package com.elverel.android.di.hilt

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPlatformMode
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPortMutationResult

private data class HostStreamState(
    val streamId: String,
    val conversationId: String,
    val platformAdapterType: String,
    val mode: PluginV2MessageStreamPlatformMode,
    val buffer: StringBuilder = StringBuilder(),
    var messageId: String = "",
) {
    fun syncEditable(conversationRepository: ConversationRepositoryPort): PluginV2MessageStreamPortMutationResult {
        // A blank id means no message is stored yet. The first sync appends one and keeps its id,
        // so later syncs update that message instead of adding duplicates.
        if (messageId.isBlank()) {
            messageId = conversationRepository.appendMessage(
                sessionId = resolveRepositorySessionId(
                    conversationRepository = conversationRepository,
                    conversationId = conversationId,
                ),
                role = "assistant",
                text = buffer.toString(),
                toolCalls = emptyList(),
            )
        } else {
            // Each update writes the whole buffer, not only the newest chunk, so the stored text
            // matches everything streamed so far.
            conversationRepository.updateMessage(
                sessionId = resolveRepositorySessionId(
                    conversationRepository = conversationRepository,
                    conversationId = conversationId,
                ),
                messageId = messageId,
                text = buffer.toString(),
                toolCalls = emptyList(),
            )
        }
        return PluginV2MessageStreamPortMutationResult(handled = true)
    }
}
