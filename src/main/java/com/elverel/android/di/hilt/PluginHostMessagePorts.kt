/*
 * Lets plugins send one-shot messages or build messages as streams. The path depends on
 * platformAdapterType: exactly "qq" hands the text to QqScheduledMessageSender with the
 * conversation id as the target, and any other value, empty included, writes to an app session
 * through the conversation repository. Open streams live in a concurrent map under the random id
 * that open() returns. Append and replace need that id, and once close or fail removes it, every
 * call on it gets the not-found result.
 */
package com.elverel.android.di.hilt

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.plugin.runtime.PluginMessageSegment
import com.elverel.android.feature.plugin.runtime.PluginMessageSendWarning
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendPort
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendReceipt
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPlatformMode
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPort
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPortMutationResult
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The platform of messages that go to a QQ target ("group:<id>" or "private:<uin>") through the QQ sender. */
private const val QQ_PLATFORM = "qq"

/**
 * A plugin's message: to its QQ target, else an assistant message of the app session. Both carry
 * text only, so each segment (such as a reply) comes back as a warning.
 */
internal class HostPluginV2MessageSendPort(
    private val conversationRepository: ConversationRepositoryPort,
    private val qqScheduledMessageSender: QqScheduledMessageSender,
) : PluginV2MessageSendPort {
    override suspend fun send(conversationId: String, text: String, platformAdapterType: String, segments: List<PluginMessageSegment>): PluginV2MessageSendReceipt {
        // Warnings come one per segment and are returned on both paths. An empty type reads as
        // "app" in the warning text.
        val warnings = segments.map {
            PluginMessageSendWarning("segment_unsupported", "The ${platformAdapterType.ifEmpty { "app" }} platform cannot send a ${it.type} segment.", it.type)
        }
        // The match is case-sensitive, so "QQ" takes the app path. Conversation "group:42" yields
        // receipt "qq:group:42".
        if (platformAdapterType == QQ_PLATFORM) {
            qqScheduledMessageSender.sendScheduledMessage("", conversationId, text)
            return PluginV2MessageSendReceipt("qq:$conversationId", warnings)
        }
        // An unknown conversation id lands in the default session, and the receipt id is the id of
        // the appended message.
        val sessionId = resolveRepositorySessionId(conversationRepository, conversationId)
        return PluginV2MessageSendReceipt(conversationRepository.appendMessage(sessionId, "assistant", text, emptyList()), warnings)
    }
}

/** App streams edit one assistant message as they grow; QQ streams are sent once, when closed. */
internal class HostPluginV2MessageStreamPort(
    private val conversationRepository: ConversationRepositoryPort,
    private val qqScheduledMessageSender: QqScheduledMessageSender,
) : PluginV2MessageStreamPort {
    private val streams = ConcurrentHashMap<String, HostStreamState>()

    override fun open(conversationId: String, platformAdapterType: String): String {
        // The mode is fixed here and is not checked again by any later call on this stream.
        val mode = if (platformAdapterType == QQ_PLATFORM) PluginV2MessageStreamPlatformMode.SendOnClose else PluginV2MessageStreamPlatformMode.Editable
        val state = HostStreamState(UUID.randomUUID().toString(), conversationId, platformAdapterType, mode)
        streams[state.streamId] = state
        return state.streamId
    }

    /**
     * Appends build up in the buffer, and nothing reaches QQ until close.
     */
    override suspend fun append(streamId: String, text: String) = mutate(streamId) { buffer.append(text) }

    /**
     * setLength(0) drops the earlier text: append "x" then replace "ab" leaves "ab".
     */
    override suspend fun replace(streamId: String, text: String) = mutate(streamId) { buffer.setLength(0); buffer.append(text) }

    override suspend fun close(streamId: String): PluginV2MessageStreamPortMutationResult {
        // Removing first makes a repeat close report handled = false. A QQ stream sends its whole
        // buffer only now, as one message.
        val state = streams.remove(streamId) ?: return unknown(streamId)
        if (state.mode == PluginV2MessageStreamPlatformMode.Editable) return state.syncEditable(conversationRepository)
        qqScheduledMessageSender.sendScheduledMessage("", state.conversationId, state.buffer.toString())
        return PluginV2MessageStreamPortMutationResult(handled = true)
    }

    /** Ends the stream without sending what a QQ stream holds; an app stream keeps what it showed. */
    override suspend fun fail(streamId: String, message: String) =
        streams.remove(streamId)?.let { PluginV2MessageStreamPortMutationResult(handled = true) } ?: unknown(streamId)

    /**
     * Reads without removing, so the stream stays open, and app streams sync after every edit.
     */
    private fun mutate(streamId: String, edit: HostStreamState.() -> Unit): PluginV2MessageStreamPortMutationResult {
        val state = streams[streamId] ?: return unknown(streamId)
        state.edit()
        return if (state.mode == PluginV2MessageStreamPlatformMode.Editable) state.syncEditable(conversationRepository)
        else PluginV2MessageStreamPortMutationResult(handled = true)
    }

    /**
     * Returned for ids that were never opened or whose stream has already ended.
     */
    private fun unknown(streamId: String) = PluginV2MessageStreamPortMutationResult(handled = false, errorMessage = "No open stream $streamId.")
}
