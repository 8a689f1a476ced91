package com.elverel.android.feature.geofence.domain.runtime

import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.model.GeofenceTransitionType

data class GeofencePermissionStatus(val fineLocationGranted: Boolean, val backgroundLocationGranted: Boolean) {
    /** Geofences fire in the background, so both are needed. */
    val canRegister: Boolean get() = fineLocationGranted && backgroundLocationGranted
}

interface GeofencePermissionStatusPort {
    fun status(): GeofencePermissionStatus
}

data class GeofenceLocation(val latitude: Double, val longitude: Double, val accuracyMeters: Float)

interface GeofenceCurrentLocationPort {
    /** Null without location permission or without a known fix. */
    fun currentLocation(): GeofenceLocation?
}

/** Whether the editor can show a map to pick the centre; without one the coordinates are typed. */
enum class GeofenceMapAvailability { Available, Unavailable }

interface GeofenceMapAvailabilityPort {
    fun availability(): GeofenceMapAvailability
}

/** Brings the system's registered geofences in line with the enabled rules. */
interface GeofenceRuntimeReconciliationPort {
    suspend fun reconcile(): Int
}

/** One transition the system reported for a rule's region. */
data class GeofenceTransitionEvent(
    val ruleId: String,
    val regionId: String,
    val transition: GeofenceTransitionType,
    val occurredAt: Long,
)

interface GeofenceTransitionEnqueuePort {
    fun enqueue(event: GeofenceTransitionEvent)
}

data class GeofenceActionResult(val success: Boolean, val deliverySummary: String, val errorCode: String = "", val errorMessage: String = "")

interface GeofenceActionExecutorPort {
    suspend fun execute(rule: GeofenceRule, event: GeofenceTransitionEvent): GeofenceActionResult
}

/** Sends a rule's message to its target; returns where it went. */
interface GeofenceMessageDeliveryPort {
    suspend fun deliver(rule: GeofenceRule, text: String): String
}
