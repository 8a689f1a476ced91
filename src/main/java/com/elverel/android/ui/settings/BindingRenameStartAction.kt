/*
 * Wraps the rename-start callback as a no-argument function passing the binding's id and its
 * current display name.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding

internal class BindingRenameStartAction(
    private val onStartRenameBinding: (String, String) -> Unit,
    private val binding: ClonedVoiceBinding,
) : () -> Unit {
    override fun invoke() {
        onStartRenameBinding(binding.id, binding.displayName)
    }
}
