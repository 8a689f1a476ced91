package com.elverel.android.feature.geofence.runtime

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Puts a rule's regions on the device's geofencing service, or takes them off. */
interface GeofenceRegistrationBackend {
    fun register(rule: GeofenceRule)

    fun unregister(ruleId: String)
}

/** The device's geofencing service: it fires the PendingIntent, with LocationManager.KEY_PROXIMITY_ENTERING, on a transition. */
interface GeofenceDeviceClient {
    fun addRegion(latitude: Double, longitude: Double, radiusMeters: Float, pendingIntent: PendingIntent)

    fun removeRegion(pendingIntent: PendingIntent)
}

/** The platform's proximity alerts. */
class LocationManagerGeofenceDeviceClient(private val context: Context) : GeofenceDeviceClient {
    private val manager: LocationManager get() = context.getSystemService(LocationManager::class.java)!!

    @SuppressLint("MissingPermission")
    override fun addRegion(latitude: Double, longitude: Double, radiusMeters: Float, pendingIntent: PendingIntent) =
        manager.addProximityAlert(latitude, longitude, radiusMeters, -1L, pendingIntent)

    override fun removeRegion(pendingIntent: PendingIntent) = manager.removeProximityAlert(pendingIntent)
}

/** One PendingIntent per region, addressed to GeofenceTransitionReceiver with the rule and region ids. */
class AndroidGeofenceRegistrationBackend @Inject constructor(
    @ApplicationContext private val context: Context,
    private val runtimeLogger: RuntimeLogger,
) : GeofenceRegistrationBackend {
    var deviceClient: GeofenceDeviceClient = LocationManagerGeofenceDeviceClient(context)
    private val registered = mutableMapOf<String, List<PendingIntent>>()

    /** Each registered rule's region ids, kept past the process: the device holds the alerts after a restart empties the map. */
    private val registeredRegionIds = context.getSharedPreferences("geofence_registrations", Context.MODE_PRIVATE)

    override fun register(rule: GeofenceRule) {
        unregister(rule.ruleId)
        registered[rule.ruleId] = rule.regions.map { region ->
            val pendingIntent = regionPendingIntent(rule.ruleId, region.regionId, PendingIntent.FLAG_UPDATE_CURRENT)
            deviceClient.addRegion(region.latitude, region.longitude, region.radiusMeters.toFloat(), pendingIntent)
            pendingIntent
        }
        registeredRegionIds.edit().putStringSet(rule.ruleId, rule.regions.map { it.regionId }.toSet()).apply()
        runtimeLogger.append("Geofence ${rule.ruleId}: ${rule.regions.size} region(s) registered")
    }

    override fun unregister(ruleId: String) {
        // The saved region ids find the PendingIntents a former process added.
        val pendingIntents = registered.remove(ruleId) ?: registeredRegionIds.getStringSet(ruleId, null).orEmpty()
            .mapNotNull { regionId -> regionPendingIntent(ruleId, regionId, PendingIntent.FLAG_NO_CREATE) }
        pendingIntents.forEach { deviceClient.removeRegion(it) }
        registeredRegionIds.edit().remove(ruleId).apply()
    }

    /**
     * A region's PendingIntent; the request code and the action make the same one match again.
     * Mutable: the service fills in whether the device entered or left.
     */
    private fun regionPendingIntent(ruleId: String, regionId: String, flags: Int) = PendingIntent.getBroadcast(
        context, "$ruleId/$regionId".hashCode(),
        Intent(context, GeofenceTransitionReceiver::class.java)
            .setAction(GeofenceTransitionReceiver.ActionTransition)
            .putExtra(GeofenceTransitionReceiver.ExtraRuleId, ruleId)
            .putExtra(GeofenceTransitionReceiver.ExtraRegionId, regionId),
        flags or PendingIntent.FLAG_MUTABLE,
    )
}
