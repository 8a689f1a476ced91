/*
 * Text change callback that copies each new value straight into the shared rename name state.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState

internal class RenamingBindingNameChanged(
    private val renamingBindingName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        renamingBindingName.value = value
    }
}
