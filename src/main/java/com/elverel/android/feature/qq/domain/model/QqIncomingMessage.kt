package com.elverel.android.feature.qq.domain.model

import com.elverel.android.model.chat.ConversationAttachment

/**
 * One QQ message NapCat delivered: the bot account it reached ([selfId]), a group message (with its
 * [groupId]) or a private one, its sender, its text and attachments, and whether it @-mentions the
 * bot account or everyone.
 */
data class QqIncomingMessage(
    val selfId: String,
    val messageType: QqMessageType,
    val groupId: String,
    val userId: String,
    val senderName: String,
    val messageId: String,
    val text: String,
    val mentionsSelf: Boolean,
    val mentionsAll: Boolean,
    val attachments: List<ConversationAttachment>,
)

enum class QqMessageType { GROUP, PRIVATE }
