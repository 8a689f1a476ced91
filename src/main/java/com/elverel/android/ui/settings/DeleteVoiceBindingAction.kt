/*
 * Click callback that deletes one cloned voice binding, identified to the view model by the owning
 * asset's id plus the binding's id.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class DeleteVoiceBindingAction(
    private val model: AssetScreenBindingsViewModel,
    private val asset: TtsVoiceReferenceAsset,
    private val binding: ClonedVoiceBinding,
) : () -> Unit {
    override fun invoke() {
        model.deleteVoiceBinding(asset.id, binding.id)
    }
}
