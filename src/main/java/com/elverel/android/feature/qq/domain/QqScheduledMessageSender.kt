package com.elverel.android.feature.qq.domain

/** Sends a text from a bot to a QQ target ("group:<id>" or "private:<uin>") outside a conversation turn. */
interface QqScheduledMessageSender {
    suspend fun sendScheduledMessage(botId: String, target: String, text: String)
}
