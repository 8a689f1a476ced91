/*
 * Brings the device's geofence registrations in line with the stored rules and writes each rule's
 * resulting status back. reconcile checks permissions and Play services once, then walks every
 * rule, unregistering inactive or blocked ones and registering the rest through the backend. The
 * two Hilt ports both call reconcile: one turns any non-cancellation exception into a logged zero,
 * the other passes exceptions through.
 */
package com.elverel.android.feature.geofence.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import javax.inject.Inject

/**
 * Registers every enabled rule that has regions and unregisters the rest; without the location
 * permissions or Play services nothing is registered and each rule says why.
 */
class GeofenceRegistrationCoordinator @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val permissionStatusPort: GeofencePermissionStatusPort,
    private val playServicesAvailability: GeofencePlayServicesAvailability,
    private val backend: GeofenceRegistrationBackend,
    private val runtimeLogger: RuntimeLogger,
) {
    suspend fun reconcile(): Int {
        // Permission is checked before Play services, so with both missing the status reads
        // permission_missing. An empty string means nothing blocks registration.
        val blockedBy = when {
            !permissionStatusPort.status().canRegister -> StatusPermissionMissing
            !playServicesAvailability.isAvailable() -> StatusPlayServicesUnavailable
            else -> ""
        }
        var registered = 0
        val now = System.currentTimeMillis()
        repository.listRules().forEach { rule ->
            val active = rule.enabled && rule.regions.isNotEmpty()
            // Inactive is tested before blocked, so a disabled rule reads inactive with no error
            // even when permissions are missing.
            val updated = when {
                !active -> {
                    // Unregistering here also clears alerts left from a run when the rule was
                    // still enabled.
                    backend.unregister(rule.ruleId)
                    rule.copy(status = StatusInactive, lastError = "")
                }
                // Blocked rules are taken off the device too, and the reason goes into both status
                // and lastError.
                blockedBy.isNotEmpty() -> {
                    backend.unregister(rule.ruleId)
                    rule.copy(status = blockedBy, lastError = blockedBy)
                }
                else -> runCatching { backend.register(rule) }.fold(
                    onSuccess = {
                        registered++
                        rule.copy(status = StatusRegistered, lastRegisteredAt = now, lastError = "")
                    },
                    onFailure = { rule.copy(status = StatusFailed, lastError = it.message ?: it.javaClass.simpleName) },
                )
            }
            // A rule whose fields came out unchanged is not written again. A newly registered rule
            // carries this run's time in lastRegisteredAt.
            if (updated != rule) repository.saveRule(updated)
        }
        runtimeLogger.append("Geofence reconcile: $registered rule(s) registered${if (blockedBy.isEmpty()) "" else " ($blockedBy)"}")
        // The count covers only rules whose register call returned without throwing.
        return registered
    }

    companion object {
        const val StatusRegistered = "registered"
        const val StatusInactive = "inactive"
        const val StatusFailed = "failed"
        const val StatusPermissionMissing = "permission_missing"
        const val StatusPlayServicesUnavailable = "play_services_unavailable"
    }
}

class HiltGeofenceRuntimeReconciliationPort @Inject constructor(
    private val coordinator: GeofenceRegistrationCoordinator,
    private val runtimeLogger: RuntimeLogger,
) : GeofenceRuntimeReconciliationPort {
    /**
     * Returns 0 on failure so callers need not handle exceptions; cancellation is still rethrown.
     */
    override suspend fun reconcile(): Int = try {
        coordinator.reconcile()
    } catch (error: Exception) {
        if (error is java.util.concurrent.CancellationException) throw error
        runtimeLogger.append("Geofence reconcile failed: ${error.message ?: error.javaClass.simpleName}")
        0
    }
}

class HiltGeofenceRegistrationPort @Inject constructor(private val coordinator: GeofenceRegistrationCoordinator) {
    /**
     * Returns the same count as reconcile, and exceptions are not caught here.
     */
    suspend fun registerEnabledRules(): Int = coordinator.reconcile()
}
