/*
 * Builds a cron job from a future-task request with a fresh random UUID as its id and returns
 * whatever the cron use cases' save gives back. Listing reads the jobs held by those same use
 * cases.
 */
package com.elverel.android.feature.plugin.runtime.toolsource

import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobUseCases
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import java.util.UUID
import javax.inject.Inject

/** The future-task capability the tools and the reminder guard share: new jobs are saved and scheduled. */
class ActiveCapabilityRuntimeFacade @Inject constructor(private val useCases: CronJobUseCases) {
    suspend fun createFutureTask(request: FutureTaskRequest): CronJob = useCases.save(
        with(request) {
            // The instruction is stored twice: as the description, and through CronJob.payloadOf
            // as the payload. Every other field is copied from the request by name.
            CronJob(
                jobId = UUID.randomUUID().toString(), name = name, description = instruction, cronExpression = cronExpression,
                payloadJson = CronJob.payloadOf(instruction), runOnce = runOnce, platform = platform, conversationId = conversationId,
                botId = botId, configProfileId = configProfileId, personaId = personaId, providerId = providerId, origin = origin, timezone = timezone,
            )
        },
    )

    suspend fun listFutureTasks(): List<CronJob> = useCases.list()
}
