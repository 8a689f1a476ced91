/*
 * Click callback that deletes one reference clip, passing the view model both the owning asset's
 * id and the clip's id captured at construction.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceClip

internal class DeleteReferenceClipAction(
    private val model: AssetScreenBindingsViewModel,
    private val asset: TtsVoiceReferenceAsset,
    private val clip: TtsVoiceReferenceClip,
) : () -> Unit {
    override fun invoke() {
        model.deleteReferenceClip(asset.id, clip.id)
    }
}
