/*
 * Begins a rename by seeding the shared state with the binding's id and current display name,
 * which later edits and the commit read.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding

internal class StartRenameAction(
    private val binding: ClonedVoiceBinding,
    private val renamingBindingId: MutableState<String>,
    private val renamingBindingName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        renamingBindingId.value = binding.id
        renamingBindingName.value = binding.displayName
    }
}
