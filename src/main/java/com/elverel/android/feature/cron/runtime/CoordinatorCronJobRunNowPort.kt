/*
 * Runs a job at once through the coordinator with the manual trigger, so its next scheduled fire
 * stays unchanged.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.feature.cron.domain.CronJobRunNowPort
import com.elverel.android.feature.cron.domain.CronJobRunNowResult
import javax.inject.Inject

class CoordinatorCronJobRunNowPort @Inject constructor(private val coordinator: CronJobRunCoordinator) : CronJobRunNowPort {
    override suspend fun runNow(jobId: String): CronJobRunNowResult = coordinator.run(jobId, CronJobRunCoordinator.TriggerManual)
}
