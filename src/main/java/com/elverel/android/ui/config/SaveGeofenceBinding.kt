/*
 * Saves a geofence binding draft and drives the dialog's saving flag and error text. On success
 * the dialog closes, the error is cleared and a saved toast appears. On failure the dialog stays
 * open and shows the message, or the exception class name if there is none.
 */
package com.elverel.android.ui.config

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.core.ui.R
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingDraft

internal suspend fun saveGeofenceBinding(
    onSaveGeofenceBindingDraft: suspend (ConfigGeofenceBindingDraft) -> Result<Unit>,
    draft: ConfigGeofenceBindingDraft,
    geofenceBindingSaving: MutableState<Boolean>,
    geofenceBindingSaveError: MutableState<String?>,
    context: Context,
    showGeofenceBindingDialog: MutableState<Boolean>,
) {
    geofenceBindingSaving.value = true
    geofenceBindingSaveError.value = null
    onSaveGeofenceBindingDraft(draft).also {
        // This runs before either branch, so saving ends whatever the outcome.
        geofenceBindingSaving.value = false
    }.onSuccess {
        showGeofenceBindingDialog.value = false
        geofenceBindingSaveError.value = null
        Toast.makeText(context, context.getString(R.string.common_saved), Toast.LENGTH_SHORT).show()
    }.onFailure { error ->
        geofenceBindingSaveError.value = error.message ?: error::class.java.simpleName
    }
}
