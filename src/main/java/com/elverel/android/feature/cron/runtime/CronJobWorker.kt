/*
 * Runs one cron job when WorkManager fires its work item. It reads the job id that the scheduler
 * put in the input data and hands the run to the coordinator as a schedule trigger. It then logs
 * the run's status and maps success or failure onto the work result.
 */
package com.elverel.android.feature.cron.runtime

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elverel.android.core.common.logging.RuntimeLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Runs one scheduled fire of the job named in its input. */
@HiltWorker
class CronJobWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val coordinator: CronJobRunCoordinator,
    private val runtimeLogger: RuntimeLogger,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // A missing id fails the work at once, and the coordinator is never called.
        val jobId = inputData.getString(KeyJobId) ?: return Result.failure()
        // runAttemptCount starts at 0, so the first try passes 1 as the attempt number.
        val result = coordinator.run(jobId, CronJobRunCoordinator.TriggerSchedule, runAttemptCount + 1)
        runtimeLogger.append("Cron worker $jobId: ${result.status}")
        // This returns failure rather than retry, so WorkManager does not rerun this item itself.
        return if (result.success) Result.success() else Result.failure()
    }

    companion object {
        /**
         * WorkManagerCronJobScheduler writes the job id under this input key, so both sides must
         * use the same string.
         */
        const val KeyJobId = "jobId"
    }
}
