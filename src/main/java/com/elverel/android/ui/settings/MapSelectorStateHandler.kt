/*
 * Callback that takes a map selector state and hands it, together with the six mutable state
 * holders captured at construction, to applyMapSelectorState.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailability
import com.elverel.android.feature.geofence.presentation.GeofenceMapSelectorState

internal class MapSelectorStateHandler(
    private val latitude: MutableState<String>,
    private val longitude: MutableState<String>,
    private val radiusMeters: MutableState<String>,
    private val addressLabel: MutableState<String>,
    private val runtimeMapAvailability: MutableState<GeofenceMapAvailability>,
    private val runtimeMapLoaded: MutableState<Boolean>,
) : (GeofenceMapSelectorState) -> Unit {
    override fun invoke(state: GeofenceMapSelectorState) {
        // The holders go in the same order as the constructor declares them, with the incoming
        // state as the last argument.
        applyMapSelectorState(latitude, longitude, radiusMeters, addressLabel, runtimeMapAvailability, runtimeMapLoaded, state)
    }
}
