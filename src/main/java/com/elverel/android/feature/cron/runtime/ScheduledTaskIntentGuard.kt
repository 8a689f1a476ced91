/*
 * Looks for a time in a chat message using the natural-language parser. When the time lies in the
 * future, it builds a run-once task whose cron expression pins that minute in the given zone. The
 * task is created through the task port, and the result carries reply text whether creation
 * succeeds or fails. A null result means no time was found.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser
import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings
import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject

/** Where a reminder asked for in a chat is delivered. */
data class ScheduledTaskTarget(
    val platform: String,
    val conversationId: String,
    val botId: String = "",
    val configProfileId: String = "",
)

/**
 * Turns a chat message that names a time ("remind me in half an hour …") into a run-once task at
 * that minute. A message naming no time gives null.
 */
class ScheduledTaskIntentGuard @Inject constructor(
    private val taskPort: ActiveCapabilityTaskPort,
    private val naturalLanguageParser: ActiveCapabilityNaturalLanguageParser,
    private val promptStrings: ActiveCapabilityPromptStrings,
) {
    suspend fun guard(
        text: String,
        target: ScheduledTaskTarget,
        nowMillis: Long = System.currentTimeMillis(),
        zone: ZoneId = ZoneId.systemDefault(),
    ): ScheduledTaskIntentGuardResult? {
        // A null parse means the message names no time, so the caller gets null rather than a
        // failure.
        val parsed = naturalLanguageParser.parse(text, nowMillis, zone) ?: return null
        // A time equal to now counts as past, and no task is created.
        if (parsed.runAtMillis <= nowMillis) return ScheduledTaskIntentGuardResult.Failed("past_schedule", promptStrings.guardPastScheduleReply())
        val runAt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(parsed.runAtMillis), zone)
        // The cron fields are minute, hour, day of month, month and any weekday, with seconds
        // dropped and no year field. For example, 09:30 on day 14 of month 3 gives "30 9 14 3 *".
        // The instruction is the reminder prefix followed by the trimmed message.
        val request = FutureTaskRequest(
            name = promptStrings.defaultTaskName(),
            instruction = promptStrings.reminderNotePrefix() + text.trim(),
            cronExpression = "${runAt.minute} ${runAt.hour} ${runAt.dayOfMonth} ${runAt.monthValue} *",
            runOnce = true,
            platform = target.platform,
            conversationId = target.conversationId,
            botId = target.botId,
            configProfileId = target.configProfileId,
            origin = "chat_guard",
        )
        // Cancellation is rethrown so that coroutine cancellation still propagates. Any other
        // error becomes a create_failed result carrying the error's message, or the class name
        // when the message is null.
        return try {
            val job = taskPort.createFutureTask(request)
            // The reply uses the job name the port returned and the run time in the same zone as
            // the cron fields.
            ScheduledTaskIntentGuardResult.Created(job.jobId, promptStrings.guardCreatedReply(job.name, runAt.format(RunAtFormat)))
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            ScheduledTaskIntentGuardResult.Failed("create_failed", promptStrings.guardFailedReply(error.message ?: error.javaClass.simpleName))
        }
    }

    private companion object {
        /**
         * This format has minute precision, the same as the cron expression.
         */
        val RunAtFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    }
}
