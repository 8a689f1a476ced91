/*
 * Passes the scheduled-task screen's actions straight through to the use cases and the task port,
 * with no logic of its own.
 */
package com.elverel.android.feature.cron.presentation

import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobExecutionRecord
import com.elverel.android.feature.cron.domain.CronJobRunNowResult
import com.elverel.android.feature.cron.domain.CronJobUseCases
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import javax.inject.Inject

/** The scheduled-task screen's actions: new jobs go through the task port, the rest through the use cases. */
class CronJobsPresentationController @Inject constructor(
    private val useCases: CronJobUseCases,
    private val taskPort: ActiveCapabilityTaskPort,
) {
    suspend fun jobs(): List<CronJob> = useCases.list()

    /**
     * Creation does not call useCases.save; any timestamps, status or scheduling come from the
     * task port implementation.
     */
    suspend fun create(request: FutureTaskRequest): CronJob = taskPort.createFutureTask(request)

    suspend fun update(job: CronJob): CronJob = useCases.save(job)

    suspend fun setEnabled(jobId: String, enabled: Boolean): CronJob? = useCases.setEnabled(jobId, enabled)

    suspend fun delete(jobId: String) = useCases.delete(jobId)

    suspend fun runNow(jobId: String): CronJobRunNowResult = useCases.runNow(jobId)

    /**
     * No limit is given here, so the use cases' default of 20 applies.
     */
    suspend fun runs(jobId: String): List<CronJobExecutionRecord> = useCases.runs(jobId)
}
