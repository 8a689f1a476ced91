/*
 * Finds the next epoch-millisecond time that matches a five-field cron expression in a given zone.
 * Each field is parsed into a set of allowed values. The scan then steps minute by minute from the
 * start for up to one year and returns the first minute that matches. A blank or short expression
 * gives start plus one minute, and finding no match gives start plus one hour.
 */
package com.elverel.android.feature.cron.domain

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

object CronExpressionParser {

    fun nextFireTime(expression: String, afterEpochMillis: Long, timezone: String): Long {
        if (expression.isBlank()) return afterEpochMillis + 60 * 1000L
        // An unknown or malformed zone id falls back to the device's default zone instead of
        // throwing.
        val zone = runCatching { ZoneId.of(timezone) }.getOrDefault(ZoneId.systemDefault())
        val parts = expression.trim().split(Regex("\\s+"))

        // Wir nutzen ein 5-stelliges Cron Format (Minute, Stunde, Tag, Monat, Wochentag)
        if (parts.size < 5) return afterEpochMillis + 60 * 1000L

        val minutes = parseField(parts[0], 0, 59)
        val hours = parseField(parts[1], 0, 23)
        val daysOfMonth = parseField(parts[2], 1, 31)
        val months = parseField(parts[3], 1, 12)
        val daysOfWeek = parseField(parts[4], 0, 6)
        // If both day fields are restricted, a match on either one is enough (standard cron).
        val eitherDay = !parts[2].startsWith("*") && !parts[4].startsWith("*")

        // Starting at the next whole minute keeps the result strictly later than afterEpochMillis:
        // 10:00:30 becomes 10:01:00.
        var currentDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(afterEpochMillis), zone)
            .plusMinutes(1)
            .withSecond(0)
            .withNano(0)

        // The one-year cap ends the loop for expressions that can never match, such as day 31 in
        // month 2.
        val maxTime = currentDateTime.plusYears(1)

        while (currentDateTime.isBefore(maxTime)) {
            val dayOfMonthMatches = daysOfMonth.contains(currentDateTime.dayOfMonth)
            val dayOfWeekMatches = daysOfWeek.contains(currentDateTime.dayOfWeekCronValue())
            if (
                months.contains(currentDateTime.monthValue) &&
                (if (eitherDay) dayOfMonthMatches || dayOfWeekMatches else dayOfMonthMatches && dayOfWeekMatches) &&
                hours.contains(currentDateTime.hour) &&
                minutes.contains(currentDateTime.minute)
            ) {
                return currentDateTime.toInstant().toEpochMilli()
            }
            currentDateTime = currentDateTime.plusMinutes(1)
        }
        return afterEpochMillis + 60 * 60 * 1000L
    }

    private fun parseField(field: String, min: Int, max: Int): Set<Int> {
        val result = mutableSetOf<Int>()
        for (token in field.split(",")) {
            val stepParts = token.split("/")
            val value = stepParts[0]
            val step = stepParts.getOrNull(1)?.toIntOrNull() ?: 1

            if (value == "*") {
                for (i in min..max step step) result.add(i)
            } else if (value.contains("-")) {
                val rangeParts = value.split("-").map { it.toInt() }
                val start = rangeParts[0]
                val end = rangeParts[1]
                for (i in start..end step step) {
                    result.add(i.coerceIn(min, max))
                }
            } else {
                value.toIntOrNull()?.let {
                    result.add(it.coerceIn(min, max))
                }
            }
        }
        return result
    }

    // Cron counts Sunday as 0, java.time as 7
    private fun ZonedDateTime.dayOfWeekCronValue(): Int = dayOfWeek.value % 7
}
