/*
 * Every job that is saved or toggled goes through save, which decides its status and nextRunTime
 * from its enabled flag before it is stored.
 */
package com.elverel.android.feature.cron.domain

import javax.inject.Inject

/** Saves jobs and keeps the scheduler in step: an enabled job has one pending run, a paused one none. */
class CronJobUseCases @Inject constructor(
    private val repository: CronJobRepositoryPort,
    private val scheduler: CronSchedulerPort,
    private val runNowPort: CronJobRunNowPort,
) {
    suspend fun list(): List<CronJob> = repository.listJobs()

    suspend fun runs(jobId: String, limit: Int = 20): List<CronJobExecutionRecord> = repository.listRecentRuns(jobId, limit)

    /**
     * createdAt is kept when it is above zero, so a new job (0) gets the current time; updatedAt
     * is always the current time. The scheduler is called before the upsert so that the stored
     * nextRunTime is the fire time that was actually queued.
     */
    suspend fun save(job: CronJob): CronJob {
        val now = System.currentTimeMillis()
        val stamped = job.copy(createdAt = job.createdAt.takeIf { it > 0 } ?: now, updatedAt = now)
        val saved = if (stamped.enabled) {
            stamped.copy(status = CronJob.StatusScheduled, nextRunTime = scheduler.schedule(stamped))
        } else {
            scheduler.cancel(stamped.jobId)
            stamped.copy(status = CronJob.StatusPaused, nextRunTime = 0L)
        }
        repository.upsertJob(saved)
        return saved
    }

    /**
     * Gives null and changes nothing when the id is unknown.
     */
    suspend fun setEnabled(jobId: String, enabled: Boolean): CronJob? =
        repository.getJob(jobId)?.let { save(it.copy(enabled = enabled)) }

    /**
     * The pending run is cancelled before the row is removed.
     */
    suspend fun delete(jobId: String) {
        scheduler.cancel(jobId)
        repository.deleteJob(jobId)
    }

    suspend fun runNow(jobId: String): CronJobRunNowResult = runNowPort.runNow(jobId)
}
