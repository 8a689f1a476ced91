/*
 * Rebuilds the scheduler's queue from the stored jobs.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort
import com.elverel.android.feature.cron.domain.CronSchedulerPort
import javax.inject.Inject

/** At start: every enabled job gets its next run queued again, every other one none. */
class CronJobReconciler @Inject constructor(
    private val repository: CronJobRepositoryPort,
    private val scheduler: CronSchedulerPort,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Returns how many enabled jobs were scheduled. Disabled jobs are cancelled and not counted.
     */
    suspend fun reconcile(): Int {
        var scheduled = 0
        repository.listJobs().forEach { job ->
            if (job.enabled) {
                // Only nextRunTime is rewritten here; status is left as it is stored.
                repository.upsertJob(job.copy(nextRunTime = scheduler.schedule(job)))
                scheduled++
            } else {
                scheduler.cancel(job.jobId)
            }
        }
        runtimeLogger.append("Cron reconcile: $scheduled job(s) scheduled")
        return scheduled
    }
}
