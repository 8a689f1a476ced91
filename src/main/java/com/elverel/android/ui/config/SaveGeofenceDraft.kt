/*
 * Passes the draft to the view model under the profile's id and returns its Result unchanged.
 */
package com.elverel.android.ui.config

import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingDraft
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingViewModel

internal suspend fun saveGeofenceDraft(
    model: ConfigGeofenceBindingViewModel,
    profile: ConfigProfile,
    draft: ConfigGeofenceBindingDraft,
): Result<Unit> = model.saveDraft(profile.id, draft)
