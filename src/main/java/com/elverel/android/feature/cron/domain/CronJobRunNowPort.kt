/*
 * Contract for running a cron job immediately by id, suspending until the outcome returns.
 */
package com.elverel.android.feature.cron.domain

interface CronJobRunNowPort {
    suspend fun runNow(jobId: String): CronJobRunNowResult
}
