package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailability
import com.elverel.android.feature.geofence.presentation.GeofenceMapSelectorState

// The geofence rules screen's held state, written by its row actions, pager and centre picker.

internal fun setEditingRuleId(editingRuleId: MutableState<String?>, ruleId: String?) {
    editingRuleId.value = ruleId
}

internal fun setPendingDeleteRuleId(pendingDeleteRuleId: MutableState<String?>, ruleId: String?) {
    pendingDeleteRuleId.value = ruleId
}

internal fun setRequestedPage(requestedPage: MutableState<Int>, page: Int) {
    requestedPage.value = page
}

/** The editor's centre fields take the picker's values; an unset coordinate leaves its field as typed. */
internal fun applyMapSelectorState(
    latitude: MutableState<String>,
    longitude: MutableState<String>,
    radiusMeters: MutableState<String>,
    addressLabel: MutableState<String>,
    runtimeMapAvailability: MutableState<GeofenceMapAvailability>,
    runtimeMapLoaded: MutableState<Boolean>,
    state: GeofenceMapSelectorState,
) {
    state.latitude?.let { latitude.value = it.toString() }
    state.longitude?.let { longitude.value = it.toString() }
    radiusMeters.value = state.radiusMeters.toInt().toString()
    if (state.addressLabel.isNotBlank()) addressLabel.value = state.addressLabel
    runtimeMapAvailability.value = state.availability
    runtimeMapLoaded.value = state.mapLoaded
}
