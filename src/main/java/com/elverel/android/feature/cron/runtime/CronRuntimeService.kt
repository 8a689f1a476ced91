/*
 * Serves the cron domain's task port by passing each call straight to the plugin runtime facade.
 * The facade creates future tasks from requests and lists the ones that exist.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityRuntimeFacade
import javax.inject.Inject

class CronRuntimeService @Inject constructor(private val facade: ActiveCapabilityRuntimeFacade) : ActiveCapabilityTaskPort {
    /**
     * The CronJob returned is whatever the facade builds; nothing is checked here.
     */
    override suspend fun createFutureTask(request: FutureTaskRequest): CronJob = facade.createFutureTask(request)

    override suspend fun listFutureTasks(): List<CronJob> = facade.listFutureTasks()
}
