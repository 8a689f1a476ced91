package com.elverel.android.feature.qq.runtime

import android.content.Context
import android.util.Base64

import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.qq.domain.model.QqMessageType

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.UUID

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

class QqStreamingReplyServiceFactory @Inject constructor(
    private val audioRuntimePort: AudioRuntimePort,
    @ApplicationContext private val context: Context,
) {
    fun create(actions: OneBotActionSender): QqStreamingReplyService =
        QqStreamingReplyService(actions, audioRuntimePort, File(context.cacheDir, "qq-voice"))
}

/**
 * Sends replies back to the chat a QQ message came from (send_group_msg or send_private_msg). The
 * first part of a reply carries the config's prefix, quote of the sender's message and @ of the
 * sender (in groups); a streamed reply goes out sentence by sentence, no faster than the config's
 * interval, as text when text streaming is on and as voice too when voice streaming is; a voice
 * reply is spoken by the system TTS and sent as a SILK record.
 */
class QqStreamingReplyService(
    private val actions: OneBotActionSender,
    private val audioRuntimePort: AudioRuntimePort,
    private val voiceDir: File,
) {
    fun sendText(message: QqIncomingMessage, config: ConfigProfile, text: String, first: Boolean = true): String {
        val segments = JSONArray()
        if (first && config.quoteSenderMessageEnabled) segments.put(segment("reply", "id", message.messageId))
        if (first && config.mentionSenderEnabled && message.messageType == QqMessageType.GROUP) {
            segments.put(segment("at", "qq", message.userId))
        }
        segments.put(segment("text", "text", if (first) config.replyTextPrefix + text else text))
        return send(message, segments)
    }

    suspend fun sendVoice(message: QqIncomingMessage, config: ConfigProfile, text: String): String {
        voiceDir.mkdirs()
        val speech = audioRuntimePort.synthesizeWithSystemTts(text, config.ttsVoiceId, File(voiceDir, "${UUID.randomUUID()}.wav"))
        val silk = audioRuntimePort.encodeToSilk(speech)
        val record = segment("record", "file", "base64://" + Base64.encodeToString(silk.readBytes(), Base64.NO_WRAP))
        speech.delete()
        silk.delete()
        return send(message, JSONArray().put(record))
    }

    /** A streamed reply: [onDelta] sends each finished sentence, [finish] the rest; [speak] when the reply is to be spoken. */
    fun stream(message: QqIncomingMessage, config: ConfigProfile, speak: Boolean) = Stream(message, config, speak && config.voiceStreamingEnabled)

    inner class Stream(private val message: QqIncomingMessage, private val config: ConfigProfile, private val voice: Boolean) {
        private val pending = StringBuilder()
        private var parts = 0
        private var lastSentAt = 0L

        suspend fun onDelta(delta: String) {
            pending.append(delta)
            val end = pending.indexOfLast { it in SENTENCE_ENDS }
            if (end < 0 || System.currentTimeMillis() - lastSentAt < config.streamingMessageIntervalMs) return
            flush(end + 1)
        }

        suspend fun finish() = flush(pending.length)

        private suspend fun flush(length: Int) {
            val part = pending.substring(0, length).trim()
            pending.delete(0, length)
            if (part.isEmpty()) return
            if (config.textStreamingEnabled) sendText(message, config, part, first = parts++ == 0)
            if (voice) sendVoice(message, config, part)
            lastSentAt = System.currentTimeMillis()
        }
    }

    private fun send(message: QqIncomingMessage, segments: JSONArray): String {
        val (action, params) = if (message.messageType == QqMessageType.GROUP) {
            "send_group_msg" to JSONObject().put("group_id", message.groupId.toLongOrNull() ?: message.groupId)
        } else {
            "send_private_msg" to JSONObject().put("user_id", message.userId.toLongOrNull() ?: message.userId)
        }
        check(actions.send(message.selfId, action, params.put("message", segments))) { "No OneBot connection for ${message.selfId}" }
        return action
    }

    private fun segment(type: String, key: String, value: String) =
        JSONObject().put("type", type).put("data", JSONObject().put(key, value))

    private companion object {
        const val SENTENCE_ENDS = "。！？!?\n"
    }
}
