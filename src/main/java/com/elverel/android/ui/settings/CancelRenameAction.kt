/*
 * Clears both rename fields to empty strings, the same reset RenameVoiceBindingAction applies
 * after committing a rename.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState

internal class CancelRenameAction(
    private val renamingBindingId: MutableState<String>,
    private val renamingBindingName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        renamingBindingId.value = ""
        renamingBindingName.value = ""
    }
}
