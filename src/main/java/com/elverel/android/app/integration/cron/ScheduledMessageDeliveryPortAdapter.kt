/*
 * Routes a due scheduled message by platform and returns a receipt naming its destination.
 */
package com.elverel.android.app.integration.cron

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.runtime.ScheduledMessageDelivery
import com.elverel.android.feature.cron.runtime.ScheduledMessageDeliveryPort
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender
import javax.inject.Inject

/** QQ targets go through the bot's QQ sender; everything else becomes an assistant message in the app conversation. */
class ScheduledMessageDeliveryPortAdapter @Inject constructor(
    private val conversations: ConversationRepositoryPort,
    private val qqSender: QqScheduledMessageSender,
) : ScheduledMessageDeliveryPort {
    override suspend fun deliver(delivery: ScheduledMessageDelivery): String {
        // A QQ delivery returns "qq:" plus the conversation id once the sender returns; an
        // exception from the sender propagates and no receipt is returned.
        if (delivery.platform == CronJob.PlatformQq) {
            qqSender.sendScheduledMessage(delivery.botId, delivery.conversationId, delivery.text)
            return "qq:${delivery.conversationId}"
        }
        // A conversation id with no session falls back to the default one. For a deleted session
        // "s1", the receipt is "app:" plus the default session id.
        val sessionId = delivery.conversationId.takeIf { conversations.session(it) != null } ?: conversations.defaultSessionId
        conversations.appendMessage(sessionId, "assistant", delivery.text, emptyList())
        return "app:$sessionId"
    }
}
