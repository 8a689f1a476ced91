/*
 * No-argument click callback that asks the view model to clear reference audio for the captured
 * asset's id.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class ClearReferenceAudioAction(
    private val model: AssetScreenBindingsViewModel,
    private val asset: TtsVoiceReferenceAsset,
) : () -> Unit {
    override fun invoke() {
        model.clearReferenceAudio(asset.id)
    }
}
