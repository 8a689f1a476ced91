// Stand-in for the device's geofencing service (Google Play services' geofencing client, or the
// platform's proximity alerts), which cannot run here: it records the regions the app registers with
// their PendingIntents, and builds the broadcast the service would deliver for a transition: the
// PendingIntent's own intent with LocationManager.KEY_PROXIMITY_ENTERING filled in, and sends it when the
// device moves into or out of a region.
package stubs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.elverel.android.feature.geofence.runtime.GeofenceDeviceClient
import org.robolectric.Shadows.shadowOf

class GeofencingClientStub : GeofenceDeviceClient {
    data class Registration(val latitude: Double, val longitude: Double, val radiusMeters: Float, val pendingIntent: PendingIntent)

    val registrations = mutableListOf<Registration>()
    private var last: Pair<Double, Double>? = null

    override fun addRegion(latitude: Double, longitude: Double, radiusMeters: Float, pendingIntent: PendingIntent) {
        registrations += Registration(latitude, longitude, radiusMeters, pendingIntent)
    }

    override fun removeRegion(pendingIntent: PendingIntent) {
        registrations.removeAll { it.pendingIntent == pendingIntent }
    }

    /** The intent the service fires into the registration's PendingIntent when the device enters or leaves. */
    fun transition(registration: Registration, entering: Boolean): Intent =
        Intent(shadowOf(registration.pendingIntent).savedIntent).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering)

    /** The device is now at this place: each region it entered or left gets its transition, as the service sends it. */
    fun moveTo(context: Context, latitude: Double, longitude: Double) {
        val before = last
        last = latitude to longitude
        registrations.toList().forEach { region ->
            val inside = region.holds(latitude, longitude)
            if (inside != (before != null && region.holds(before.first, before.second))) context.sendBroadcast(transition(region, inside))
        }
    }

    private fun Registration.holds(lat: Double, lon: Double): Boolean =
        FloatArray(1).also { Location.distanceBetween(latitude, longitude, lat, lon, it) }[0] <= radiusMeters
}
