/*
 * Carries a geofence transition from the broadcast receiver into background work, so the rule's
 * action runs outside the receiver. The enqueue port flattens the event into WorkManager input
 * data under the worker's keys. The worker rebuilds the event from those same keys and passes it
 * to GeofenceTransitionProcessor. Both sides must agree on the keys and on storing the transition
 * by its enum name.
 */
package com.elverel.android.feature.geofence.runtime

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.geofence.domain.model.GeofenceTransitionType
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEnqueuePort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class WorkManagerGeofenceTransitionEnqueuePort @Inject constructor(
    @ApplicationContext private val context: Context,
) : GeofenceTransitionEnqueuePort {
    override fun enqueue(event: GeofenceTransitionEvent) {
        // With APPEND_OR_REPLACE, a new transition queues behind the rule's pending work. If that
        // chain has failed or been cancelled, the new request replaces it instead of being blocked
        // by it.
        val request = OneTimeWorkRequestBuilder<GeofenceTransitionWorker>()
            .setInputData(
                workDataOf(
                    GeofenceTransitionWorker.KeyRuleId to event.ruleId,
                    GeofenceTransitionWorker.KeyRegionId to event.regionId,
                    GeofenceTransitionWorker.KeyTransition to event.transition.name,
                    GeofenceTransitionWorker.KeyOccurredAt to event.occurredAt,
                ),
            )
            .build()
        // One item per rule at a time: a transition that arrives while one runs waits behind it.
        WorkManager.getInstance(context).enqueueUniqueWork("geofence_${event.ruleId}", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}

@HiltWorker
class GeofenceTransitionWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val processor: GeofenceTransitionProcessor,
    private val runtimeLogger: RuntimeLogger,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val ruleId = inputData.getString(KeyRuleId) ?: return Result.failure()
        // An unknown or missing transition name falls back to Enter rather than failing the work.
        val transition = runCatching { GeofenceTransitionType.valueOf(inputData.getString(KeyTransition).orEmpty()) }
            .getOrDefault(GeofenceTransitionType.Enter)
        // A missing occurredAt reads as 0.
        val event = GeofenceTransitionEvent(ruleId, inputData.getString(KeyRegionId).orEmpty(), transition, inputData.getLong(KeyOccurredAt, 0L))
        val outcome = processor.process(event)
        runtimeLogger.append("Geofence worker $ruleId: $outcome")
        // Success is returned for every processor outcome, including failed and throttled, so
        // WorkManager does not retry the transition. Only a missing rule id gives failure.
        return Result.success()
    }

    companion object {
        const val KeyRuleId = "ruleId"
        const val KeyRegionId = "regionId"
        const val KeyTransition = "transition"
        const val KeyOccurredAt = "occurredAt"
    }
}
