package com.elverel.android.feature.cron.runtime

import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings
import javax.inject.Inject

/** Answers a "remind me" request by creating the scheduled task through the guard. */
class ScheduledTaskIntentFallbackResponder @Inject constructor(
    private val intentGuard: ScheduledTaskIntentGuard,
    private val promptStrings: ActiveCapabilityPromptStrings,
) {
    /** The reply to show (task created, or why not); null when the message asks for no reminder. */
    suspend fun respond(text: String, target: ScheduledTaskTarget): String? =
        when (val result = intentGuard.guard(text, target)) {
            is ScheduledTaskIntentGuardResult.Created -> result.replyText
            is ScheduledTaskIntentGuardResult.Failed -> result.replyText.ifBlank { promptStrings.guardFailedReply(result.code) }
            null -> null
        }
}
