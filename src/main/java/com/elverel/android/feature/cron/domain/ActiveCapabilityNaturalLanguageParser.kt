package com.elverel.android.feature.cron.domain

import android.content.Context
import com.elverel.android.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject

/** The time a reminder request names. */
data class ParsedSchedule(val runAtMillis: Long)

/**
 * Reads "in half an hour", "tomorrow morning", "tonight" and the like from a message with the
 * active_capability_nl_*_tokens word lists. A message naming no time gives null.
 */
class ActiveCapabilityNaturalLanguageParser @Inject constructor(@ApplicationContext private val context: Context) {
    private fun tokens(id: Int): List<String> = context.resources.getStringArray(id).map { it.lowercase() }

    private fun String.mentions(id: Int): Boolean = tokens(id).any { it.isNotBlank() && contains(it) }

    fun parse(text: String, nowMillis: Long, zone: ZoneId): ParsedSchedule? {
        val lower = text.lowercase()
        val now = ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMillis), zone)
        // The longer phrase first: "one and a half hours" also holds "half".
        if (lower.mentions(R.array.active_capability_nl_one_and_half_hour_tokens)) return ParsedSchedule(nowMillis + 90 * 60_000L)
        if (lower.mentions(R.array.active_capability_nl_half_hour_tokens)) return ParsedSchedule(nowMillis + 30 * 60_000L)
        val dayOffset = when {
            lower.mentions(R.array.active_capability_nl_day_after_tomorrow_tokens) -> 2L
            lower.mentions(R.array.active_capability_nl_tomorrow_tokens) -> 1L
            else -> 0L
        }
        // "afternoon" holds "noon", so it is checked first.
        val hour = when {
            lower.mentions(R.array.active_capability_nl_tonight_tokens) -> 20
            lower.mentions(R.array.active_capability_nl_afternoon_tokens) -> 15
            lower.mentions(R.array.active_capability_nl_morning_tokens) -> 9
            lower.mentions(R.array.active_capability_nl_noon_tokens) -> 12
            lower.mentions(R.array.active_capability_nl_evening_tokens) -> 20
            dayOffset > 0 -> 9
            else -> return null
        }
        val runAt = now.plusDays(dayOffset).withHour(hour).withMinute(0).withSecond(0).withNano(0)
        return ParsedSchedule(runAt.toInstant().toEpochMilli())
    }
}
