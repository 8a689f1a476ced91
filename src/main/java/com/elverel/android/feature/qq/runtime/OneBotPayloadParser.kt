/*
 * Stateless: parse validates the frame step by step and returns at the first step that does not
 * apply. Only group and private message events reach parseSegments, which turns the message body
 * into text, mention flags and attachments. Any other frame, including action responses, ends as
 * Ignored or Invalid with a reason instead of throwing.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.qq.domain.model.QqMessageType
import com.elverel.android.model.chat.ConversationAttachment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads one OneBot v11 frame. Group and private message events become a [QqIncomingMessage] (text
 * segments joined, @ of the bot or of all noted, images and voice records kept as attachments by
 * URL); other events and action answers are ignored; what is not a JSON object is invalid.
 */
class OneBotPayloadParser {
    fun parse(payload: String): OneBotPayloadParseResult {
        // A payload that is not a JSON object, such as "hello" or "[1]", makes the constructor
        // throw, and this becomes Invalid.
        val event = try {
            JSONObject(payload)
        } catch (error: JSONException) {
            return OneBotPayloadParseResult.Invalid("Not a JSON object: ${error.message}")
        }
        val postType = event.optString("post_type")
        // An event frame always carries post_type. A frame without it is treated as the answer to
        // an action the server sent, and is logged by its echo value.
        if (postType.isEmpty()) return OneBotPayloadParseResult.Ignored("Action response echo=${event.opt("echo")}")
        if (postType != "message") return OneBotPayloadParseResult.Ignored("post_type=$postType")
        // Message types other than group and private, such as "guild", are ignored rather than
        // rejected.
        val type = when (event.optString("message_type")) {
            "group" -> QqMessageType.GROUP
            "private" -> QqMessageType.PRIVATE
            else -> return OneBotPayloadParseResult.Ignored("message_type=${event.optString("message_type")}")
        }
        // optString gives "" when the key is missing, and turns a numeric id such as 12345 into
        // "12345".
        val selfId = event.optString("self_id")
        val userId = event.optString("user_id")
        // Without both ids, the message cannot be tied to a bot account or a sender.
        if (selfId.isEmpty() || userId.isEmpty()) return OneBotPayloadParseResult.Invalid("Message without self_id or user_id")
        // The message body is either an array of segments or a plain string; raw_message is the
        // fallback.
        val parsed = parseSegments(event.opt("message"), event.optString("raw_message"), selfId)
        // The group card is preferred as the sender name. A blank or missing card falls back to
        // nickname, and then to "".
        val sender = event.optJSONObject("sender")
        return OneBotPayloadParseResult.Message(
            QqIncomingMessage(
                selfId = selfId,
                messageType = type,
                groupId = if (type == QqMessageType.GROUP) event.optString("group_id") else "",
                userId = userId,
                senderName = sender?.optString("card").orEmpty().ifBlank { sender?.optString("nickname").orEmpty() },
                messageId = event.optString("message_id"),
                text = parsed.text,
                mentionsSelf = parsed.mentionsSelf,
                mentionsAll = parsed.mentionsAll,
                attachments = parsed.attachments,
            ),
        )
    }

    /** The message as segments; a plain string message is its text alone. */
    private fun parseSegments(message: Any?, rawMessage: String, selfId: String): ParsedPayload {
        // A non-array body is taken as text as it stands. No mentions or attachments are read from
        // it.
        val segments = message as? JSONArray
            ?: return ParsedPayload((message as? String ?: rawMessage).trim(), false, false, emptyList())
        val text = StringBuilder()
        var mentionsSelf = false
        var mentionsAll = false
        val attachments = mutableListOf<ConversationAttachment>()
        for (index in 0 until segments.length()) {
            // Entries that are not objects are skipped without failing the whole message.
            val segment = segments.optJSONObject(index) ?: continue
            // A missing data object becomes empty, so each lookup below returns "".
            val data = segment.optJSONObject("data") ?: JSONObject()
            // Segment types not listed, such as "face" or "reply", are dropped. An image or record
            // with no file name gets an id from its position, for example "segment-1" for the
            // second segment.
            when (segment.optString("type")) {
                "text" -> text.append(data.optString("text"))
                "at" -> when (data.optString("qq")) {
                    // Mentions are compared as strings against selfId. An @ of any other user sets
                    // nothing and adds no text.
                    selfId -> mentionsSelf = true
                    "all" -> mentionsAll = true
                }
                "image", "record" -> attachments += ConversationAttachment(
                    id = data.optString("file").ifBlank { "segment-$index" },
                    type = if (segment.optString("type") == "image") "image" else "audio",
                    mimeType = if (segment.optString("type") == "image") "image/*" else "audio/*",
                    fileName = data.optString("file"),
                    remoteUrl = data.optString("url"),
                )
            }
        }
        // Text segments are joined with no separator and then trimmed. For example, [at self, text
        // " hi "] gives "hi" with mentionsSelf set to true.
        return ParsedPayload(text.toString().trim(), mentionsSelf, mentionsAll, attachments)
    }
}
