package com.elverel.android.feature.cron.runtime

import android.content.Context
import androidx.work.ExistingWorkPolicy
import com.elverel.android.feature.cron.domain.CronJob
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Queues a job's following run from inside its running worker: the new item is appended to the
 * job's unique chain, since replacing it would cancel the worker that asks.
 */
class WorkManagerCronRescheduler @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val scheduler: WorkManagerCronJobScheduler,
) {
    fun rescheduleAfterRun(job: CronJob): Long = scheduler.schedule(applicationContext, job, ExistingWorkPolicy.APPEND_OR_REPLACE)
}
