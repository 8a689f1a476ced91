/*
 * Adapts the cron domain's scheduler port to WorkManagerCronJobScheduler and supplies the
 * application context that it needs.
 */
package com.elverel.android.feature.cron.runtime

import android.content.Context
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronSchedulerPort
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FeatureCronSchedulerPortAdapter @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val scheduler: WorkManagerCronJobScheduler,
) : CronSchedulerPort {
    /**
     * The default REPLACE policy swaps out a job's queued item. The return value is the next fire
     * time in epoch millis.
     */
    override fun schedule(job: CronJob): Long = scheduler.schedule(appContext, job)

    override fun cancel(jobId: String) = scheduler.cancel(appContext, jobId)
}
