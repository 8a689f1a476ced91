/*
 * Imports an audio clip into a voice reference asset on the IO dispatcher, reporting the outcome
 * by toast and holding a shared in-progress flag true for the duration.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.voiceasset.api.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importReferenceAudio(
    isImportingReferenceAudio: MutableState<Boolean>,
    assetBindingsViewModel: AssetScreenBindingsViewModel,
    context: Context,
    resolvedUri: Uri,
    targetAssetId: String,
    selectedReferenceAssetId: MutableState<String>,
) {
    // Raised before the import and lowered after both the success and failure branches.
    isImportingReferenceAudio.value = true
    runCatching {
        // Exceptions from the import are captured by runCatching rather than propagated.
        withContext(Dispatchers.IO) {
            assetBindingsViewModel.importReferenceAudio(context, resolvedUri, targetAssetId)
        }
    }.onSuccess { result ->
        selectedReferenceAssetId.value = result.asset.id
        Toast.makeText(
            context,
            context.getString(R.string.voice_asset_append_success),
            Toast.LENGTH_LONG,
        ).show()
    }.onFailure { error ->
        Toast.makeText(
            context,
            error.message ?: error.javaClass.simpleName,
            Toast.LENGTH_LONG,
        ).show()
    }
    isImportingReferenceAudio.value = false
}
