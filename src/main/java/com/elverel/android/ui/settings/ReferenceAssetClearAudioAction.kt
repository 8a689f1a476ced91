/*
 * Binds the clear-audio callback to one asset as a no-argument function passing that asset's id.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class ReferenceAssetClearAudioAction(
    private val onClearReferenceAudio: (String) -> Unit,
    private val asset: TtsVoiceReferenceAsset,
) : () -> Unit {
    override fun invoke() {
        onClearReferenceAudio(asset.id)
    }
}
