/*
 * Turns a proximity-alert broadcast into a GeofenceTransitionEvent and hands it to the enqueue
 * port, doing no rule work itself. Fields are injected on the first receive through Hilt's entry
 * point. Then the rule id, region id and direction are read from the intent extras that
 * registration put on the PendingIntent.
 */
package com.elverel.android.feature.geofence.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.geofence.domain.model.GeofenceTransitionType
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEnqueuePort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEvent
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

/** Receives the geofencing service's transition and hands it to WorkManager. */
class GeofenceTransitionReceiver : BroadcastReceiver() {
    @Inject
    lateinit var enqueuePort: GeofenceTransitionEnqueuePort

    @Inject
    lateinit var runtimeLogger: RuntimeLogger

    override fun onReceive(context: Context, intent: Intent) {
        // The injection Hilt's generated receiver base would run, through the singleton component.
        if (!::enqueuePort.isInitialized) {
            // Without this step, the lateinit fields would throw when they are first read below.
            EntryPointAccessors.fromApplication(context, GeofenceTransitionReceiver_GeneratedInjector::class.java)
                .injectGeofenceTransitionReceiver(this)
        }
        // An intent without a rule id is dropped before anything is logged or enqueued.
        val ruleId = intent.getStringExtra(ExtraRuleId) ?: return
        // When the KEY_PROXIMITY_ENTERING extra is missing, the transition counts as an entry.
        val transition = if (intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)) {
            GeofenceTransitionType.Enter
        } else {
            GeofenceTransitionType.Exit
        }
        runtimeLogger.append("Geofence $ruleId: $transition")
        // A missing region id becomes empty. occurredAt is the time the broadcast arrived, not the
        // time the work later runs.
        enqueuePort.enqueue(GeofenceTransitionEvent(ruleId, intent.getStringExtra(ExtraRegionId).orEmpty(), transition, System.currentTimeMillis()))
    }

    companion object {
        const val ActionTransition = "com.elverel.android.action.GEOFENCE_TRANSITION"
        const val ExtraRuleId = "ruleId"
        const val ExtraRegionId = "regionId"
    }
}
