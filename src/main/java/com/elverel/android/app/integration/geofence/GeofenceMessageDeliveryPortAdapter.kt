/*
 * Turns a geofence rule and its message text into a scheduled-message delivery, so geofence
 * messages follow the scheduled tasks' delivery path.
 */
package com.elverel.android.app.integration.geofence

import com.elverel.android.feature.cron.runtime.ScheduledMessageDelivery
import com.elverel.android.feature.cron.runtime.ScheduledMessageDeliveryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMessageDeliveryPort
import javax.inject.Inject

/** Geofence messages take the scheduled tasks' way to the app conversation or the bot's QQ target. */
class GeofenceMessageDeliveryPortAdapter @Inject constructor(
    private val scheduledMessageDeliveryPort: ScheduledMessageDeliveryPort,
) : GeofenceMessageDeliveryPort {
    /**
     * Platform, conversation id and bot id are taken from the rule unchanged; the returned string
     * is whatever the scheduled delivery port returns.
     */
    override suspend fun deliver(rule: GeofenceRule, text: String): String = scheduledMessageDeliveryPort.deliver(
        ScheduledMessageDelivery(rule.targetPlatform, rule.targetConversationId, rule.targetBotId, text),
    )
}
