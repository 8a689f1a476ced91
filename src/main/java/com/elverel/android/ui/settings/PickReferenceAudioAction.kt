/*
 * Starts picking a reference audio file for one asset, limited to audio MIME types.
 */
package com.elverel.android.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class PickReferenceAudioAction(
    private val asset: TtsVoiceReferenceAsset,
    private val referenceAudioPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val pendingImportAssetId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Stored before launching because the launcher's result is only a Uri, which carries no
        // asset id.
        pendingImportAssetId.value = asset.id
        referenceAudioPicker.launch(arrayOf("audio/*"))
    }
}
