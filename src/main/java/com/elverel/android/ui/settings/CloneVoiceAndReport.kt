/*
 * Clones a voice for one reference asset on an IO thread, saves the returned voice id as a binding
 * for the profile, and reports the outcome through Compose state and a toast. isCloningVoice stays
 * true while the request runs.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.R
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cloneVoiceAndReport(
    isCloningVoice: MutableState<Boolean>,
    model: AssetScreenBindingsViewModel,
    profile: ProviderProfile,
    asset: TtsVoiceReferenceAsset,
    cloneDisplayName: MutableState<String>,
    context: Context,
    lastVoiceCloneMessage: MutableState<String>,
    showVoiceCloneMessageDialog: MutableState<Boolean>,
) {
    isCloningVoice.value = true
    // runCatching routes any exception from the IO block to onFailure. A CancellationException is
    // rethrown there, so cancellation still propagates and is not shown as a clone error.
    runCatching {
        // cloneVoiceRequest runs on the IO dispatcher. withContext then returns to the caller's
        // dispatcher, where the state and Toast updates below run.
        withContext(Dispatchers.IO) {
            cloneVoiceRequest(
                model = model,
                profile = profile,
                asset = asset,
                cloneDisplayName = cloneDisplayName,
            )
        }
    }.onSuccess { voiceId ->
        model.saveVoiceBinding(
            assetId = asset.id,
            profileId = profile.id,
            providerType = profile.providerType,
            model = profile.model,
            externalVoiceId = voiceId,
            displayName = cloneDisplayName.value.ifBlank { asset.name },
        )
        // The field is cleared only after saveVoiceBinding has read it for its name fallback; a
        // blank field saves the asset's name.
        cloneDisplayName.value = ""
        lastVoiceCloneMessage.value = context.getString(R.string.voice_asset_clone_success)
        Toast.makeText(
            context,
            context.getString(R.string.voice_asset_clone_success),
            Toast.LENGTH_LONG,
        ).show()
    }.onFailure { error ->
        if (error is CancellationException) throw error
        lastVoiceCloneMessage.value = error.message ?: error.javaClass.simpleName
        // The dialog is opened only on failure; success just updates the message and shows a
        // toast.
        showVoiceCloneMessageDialog.value = true
        Toast.makeText(
            context,
            error.message ?: error.javaClass.simpleName,
            Toast.LENGTH_LONG,
        ).show()
    }
    isCloningVoice.value = false
}
