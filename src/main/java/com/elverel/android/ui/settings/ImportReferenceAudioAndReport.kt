/*
 * Imports the picked audio Uri as a reference asset on the IO dispatcher, then updates the screen
 * state. On success it selects the new asset and resets the import form. On failure it puts the
 * error text in the message and shows it in a dialog and a toast. isImportingReferenceAudio stays
 * true while the import runs.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.voiceasset.api.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importReferenceAudioAndReport(
    isImportingReferenceAudio: MutableState<Boolean>,
    model: AssetScreenBindingsViewModel,
    context: Context,
    importUri: Uri,
    referenceName: MutableState<String>,
    selectedReferenceAssetId: MutableState<String>,
    selectedImportUri: MutableState<Uri?>,
    selectedImportFileName: MutableState<String>,
    lastVoiceCloneMessage: MutableState<String>,
    showVoiceCloneMessageDialog: MutableState<Boolean>,
) {
    isImportingReferenceAudio.value = true
    runCatching {
        withContext(Dispatchers.IO) {
            importReferenceAudioRequest(
                model = model,
                context = context,
                importUri = importUri,
                referenceName = referenceName,
            )
        }
    }.onSuccess { result ->
        selectedReferenceAssetId.value = result.asset.id
        // The name, Uri and file name are cleared so the form is empty for the next pick; the new
        // asset stays selected.
        referenceName.value = ""
        selectedImportUri.value = null
        selectedImportFileName.value = ""
        // This clears any error text left from an earlier failed clone or import.
        lastVoiceCloneMessage.value = ""
        // If the import returns a warning, the toast shows it instead of the generic success text.
        Toast.makeText(
            context,
            result.warning ?: context.getString(R.string.voice_asset_import_success),
            Toast.LENGTH_LONG,
        ).show()
    }.onFailure { error ->
        lastVoiceCloneMessage.value = error.message ?: error.javaClass.simpleName
        showVoiceCloneMessageDialog.value = true
        Toast.makeText(
            context,
            error.message ?: error.javaClass.simpleName,
            Toast.LENGTH_LONG,
        ).show()
    }
    isImportingReferenceAudio.value = false
}
