/*
 * Schedules each cron job as one one-time WorkManager item, named from the job id and delayed
 * until the job's next fire time. Cancelling uses the same name. Each item fires once, so a later
 * fire needs another call to schedule.
 */
package com.elverel.android.feature.cron.runtime

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.cron.domain.CronExpressionParser
import com.elverel.android.feature.cron.domain.CronJob
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** One unique work item per job, due at the job's next fire time. */
class WorkManagerCronJobScheduler @Inject constructor(private val runtimeLogger: RuntimeLogger) {
    fun schedule(context: Context, job: CronJob, policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE): Long {
        val now = System.currentTimeMillis()
        // The next fire time is computed from now in the job's own timezone.
        val next = CronExpressionParser.nextFireTime(job.cronExpression, now, job.timezone)
        // A fire time that is already due gets a delay of zero rather than a negative one.
        val request = OneTimeWorkRequestBuilder<CronJobWorker>()
            .setInitialDelay((next - now).coerceAtLeast(0L), TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(CronJobWorker.KeyJobId to job.jobId))
            .addTag(WorkTag)
            .build()
        // The unique name groups all of a job's items; the policy decides what happens to an item
        // already queued under that name.
        WorkManager.getInstance(context).enqueueUniqueWork(uniqueName(job.jobId), policy, request)
        runtimeLogger.append("Cron job ${job.jobId} scheduled at $next")
        // This returns the absolute fire time, not the delay.
        return next
    }

    fun cancel(context: Context, jobId: String) {
        WorkManager.getInstance(context).cancelUniqueWork(uniqueName(jobId))
        runtimeLogger.append("Cron job $jobId cancelled")
    }

    companion object {
        /**
         * Every cron item carries this tag, so all of them can be found together.
         */
        const val WorkTag = "cron_job"

        /**
         * Both schedule and cancel build the name here, so they always agree.
         */
        fun uniqueName(jobId: String) = "cron_job_$jobId"
    }
}
