/*
 * Commits the edited name for one cloned voice binding through the view model, then resets the
 * rename fields as CancelRenameAction does.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class RenameVoiceBindingAction(
    private val model: AssetScreenBindingsViewModel,
    private val asset: TtsVoiceReferenceAsset,
    private val binding: ClonedVoiceBinding,
    private val renamingBindingName: MutableState<String>,
    private val renamingBindingId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Reads the name field at click time, so it saves whatever was typed last.
        model.renameVoiceBinding(asset.id, binding.id, renamingBindingName.value)
        renamingBindingId.value = ""
        renamingBindingName.value = ""
    }
}
