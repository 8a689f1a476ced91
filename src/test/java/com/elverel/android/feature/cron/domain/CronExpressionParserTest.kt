/*
 * Checks how CronExpressionParser.nextFireTime turns a five-field cron expression, a start time in
 * epoch milliseconds and a zone id into the next fire time in epoch milliseconds. Every case reads
 * its wall-clock times in one fixed zone. The cases cover strict ordering, steps, ranges and
 * weekdays, either-day matching, and the one-minute fallback.
 */
package com.elverel.android.feature.cron.domain

import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CronExpressionParserTest {
    /**
     * The same id is passed to the parser and used by at, so expected and returned times agree on
     * the wall clock.
     */
    private val zone = "Asia/Shanghai"

    /**
     * Parses ISO local text, which may carry seconds, and pins it to zone; "2026-03-01T09:30"
     * becomes 09:30 there as epoch milliseconds.
     */
    private fun at(text: String): Long = ZonedDateTime.of(java.time.LocalDateTime.parse(text), ZoneId.of(zone)).toInstant().toEpochMilli()

    @Test
    fun nextFireTimeIsStrictlyAfterTheGivenTime() {
        // every day at 09:30; 09:30:00 itself is not returned
        assertEquals(at("2026-03-02T09:30"), CronExpressionParser.nextFireTime("30 9 * * *", at("2026-03-01T09:30"), zone))
        // Thirty seconds before the slot, the same day's 09:30 is returned.
        assertEquals(at("2026-03-01T09:30"), CronExpressionParser.nextFireTime("30 9 * * *", at("2026-03-01T09:29:30"), zone))
    }

    @Test
    fun stepsRangesAndWeekdaysCombine() {
        // every 15 minutes from 10 to 11 on weekdays (1-5); 2026-03-06 is a Friday
        assertEquals(at("2026-03-09T10:00"), CronExpressionParser.nextFireTime("*/15 10-11 * * 1-5", at("2026-03-06T11:45"), zone))
        // Sunday counts as 0
        assertEquals(at("2026-03-08T08:00"), CronExpressionParser.nextFireTime("0 8 * * 0", at("2026-03-06T12:00"), zone))
    }

    @Test
    fun restrictedDayOfMonthAndDayOfWeekFireOnEither() {
        // the 1st of the month or a Monday; 2026-03-02 is a Monday
        assertEquals(at("2026-03-02T09:00"), CronExpressionParser.nextFireTime("0 9 1 * 1", at("2026-03-01T10:00"), zone))
    }

    @Test
    fun malformedExpressionsFallBackToOneMinute() {
        val now = at("2026-03-01T00:00")
        // Empty text and a three-field text both give now plus one minute.
        assertEquals(now + 60_000L, CronExpressionParser.nextFireTime("", now, zone))
        assertEquals(now + 60_000L, CronExpressionParser.nextFireTime("* * *", now, zone))
    }
}
