// Stand-in for the device's geofencing service (Google Play services' geofencing client, or the
// platform's proximity alerts), which cannot run here: it records the regions the app registers with
// their PendingIntents, and builds the broadcast the service would deliver for a transition: the
// PendingIntent's own intent with LocationManager.KEY_PROXIMITY_ENTERING filled in.
package stubs

import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import com.elverel.android.feature.geofence.runtime.GeofenceDeviceClient
import org.robolectric.Shadows.shadowOf

class GeofencingClientStub : GeofenceDeviceClient {
    data class Registration(val latitude: Double, val longitude: Double, val radiusMeters: Float, val pendingIntent: PendingIntent)

    val registrations = mutableListOf<Registration>()

    override fun addRegion(latitude: Double, longitude: Double, radiusMeters: Float, pendingIntent: PendingIntent) {
        registrations += Registration(latitude, longitude, radiusMeters, pendingIntent)
    }

    override fun removeRegion(pendingIntent: PendingIntent) {
        registrations.removeAll { it.pendingIntent == pendingIntent }
    }

    /** The intent the service fires into the registration's PendingIntent when the device enters or leaves. */
    fun transition(registration: Registration, entering: Boolean): Intent =
        Intent(shadowOf(registration.pendingIntent).savedIntent).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering)
}
