/*
 * Passes the picked Uri and the current reference name, with no transcript, to the view model's
 * importReferenceAudio. It runs on the calling thread, and the caller moves it to IO.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.api.runtime.VoiceAssetImportResult

internal fun importReferenceAudioRequest(
    model: AssetScreenBindingsViewModel,
    context: Context,
    importUri: Uri,
    referenceName: MutableState<String>,
): VoiceAssetImportResult {
    return model.importReferenceAudio(
        context = context,
        uri = importUri,
        displayName = referenceName.value,
        transcript = null,
    )
}
