/*
 * Outcome of a run-now request: success flag, status, message and an error code that defaults to
 * empty.
 */
package com.elverel.android.feature.cron.domain

data class CronJobRunNowResult(
    val success: Boolean,
    val status: String,
    val message: String,
    val errorCode: String = "",
)
