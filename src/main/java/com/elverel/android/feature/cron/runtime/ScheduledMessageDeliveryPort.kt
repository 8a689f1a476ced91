package com.elverel.android.feature.cron.runtime

/** A text a scheduled task or a geofence action sends: to an app conversation, or to a bot's QQ target. */
data class ScheduledMessageDelivery(
    val platform: String,
    val conversationId: String,
    val botId: String,
    val text: String,
)

/** Delivers one message; returns a short summary of where it went. */
interface ScheduledMessageDeliveryPort {
    suspend fun deliver(delivery: ScheduledMessageDelivery): String
}
