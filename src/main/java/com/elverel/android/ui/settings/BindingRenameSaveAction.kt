/*
 * Wraps the rename-save callback as a no-argument function; each call passes the captured asset's
 * id first, then the captured binding's id.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class BindingRenameSaveAction(
    private val onSaveRenameBinding: (String, String) -> Unit,
    private val asset: TtsVoiceReferenceAsset,
    private val binding: ClonedVoiceBinding,
) : () -> Unit {
    override fun invoke() {
        onSaveRenameBinding(asset.id, binding.id)
    }
}
