/*
 * Answers the geofence domain's questions about the device from Android APIs: which location
 * permissions are held, where the device last was, whether a map picker exists and whether Play
 * services is installed. The location port asks the permission port first, so without fine
 * location it returns nothing and never reaches LocationManager.
 */
package com.elverel.android.feature.geofence.runtime

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.elverel.android.feature.geofence.domain.runtime.GeofenceCurrentLocationPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceLocation
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailability
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailabilityPort
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatus
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidGeofencePermissionStatusPort @Inject constructor(
    @ApplicationContext private val context: Context,
) : GeofencePermissionStatusPort {
    /**
     * Fine location comes first and background location second, matching the constructor's order.
     * Each call checks again, so a permission revoked in settings shows on the next call.
     */
    override fun status(): GeofencePermissionStatus = GeofencePermissionStatus(
        granted(Manifest.permission.ACCESS_FINE_LOCATION),
        granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    )

    private fun granted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** The newest last-known fix of the device's location providers. */
class AndroidGeofenceCurrentLocationPort @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permissionStatusPort: GeofencePermissionStatusPort,
) : GeofenceCurrentLocationPort {
    @SuppressLint("MissingPermission")
    override fun currentLocation(): GeofenceLocation? {
        // Without fine location, the provider reads below would throw a SecurityException, so null
        // here means either no permission or no fix.
        if (!permissionStatusPort.status().fineLocationGranted) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        // Only enabled providers are asked, and providers with no cached fix drop out. Of the
        // rest, the latest time wins: a GPS fix at t=100 beats a network fix at t=90. With no
        // enabled provider or no cached fix, the result is null.
        return manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { GeofenceLocation(it.latitude, it.longitude, it.accuracy) }
    }
}

/** The app ships no map SDK, so the centre is picked from the current location or typed in. */
class AndroidGeofenceMapAvailabilityPort @Inject constructor() : GeofenceMapAvailabilityPort {
    override fun availability(): GeofenceMapAvailability = GeofenceMapAvailability.Unavailable
}

/** Google Play services, which carries the device's geofencing service, is installed. */
class GeofencePlayServicesAvailability @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * getPackageInfo throws when the package is absent, so a lookup that succeeds is the answer.
     * Flags 0 asks for no extra details.
     */
    fun isAvailable(): Boolean = runCatching { context.packageManager.getPackageInfo(PlayServicesPackage, 0) }.isSuccess

    companion object {
        const val PlayServicesPackage = "com.google.android.gms"
    }
}
