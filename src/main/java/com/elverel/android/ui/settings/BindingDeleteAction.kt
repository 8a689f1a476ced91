/*
 * Adapts a two-argument delete callback into a no-argument function by fixing the asset id and
 * binding id from the captured asset and binding.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class BindingDeleteAction(
    private val onDeleteBinding: (String, String) -> Unit,
    private val asset: TtsVoiceReferenceAsset,
    private val binding: ClonedVoiceBinding,
) : () -> Unit {
    override fun invoke() {
        onDeleteBinding(asset.id, binding.id)
    }
}
