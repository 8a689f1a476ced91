/*
 * Probes speech-to-text support for the profile while a busy flag is set, then hands the resulting
 * state and transcript to the caller.
 */
package com.elverel.android.ui.provider

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * Probes STT support with the current provider form values.
 */
internal suspend fun probeSttSupport(
    isCheckingStt: MutableState<Boolean>,
    model: ProviderViewModel,
    profile: ProviderProfile,
    context: Context,
    onResult: (FeatureSupportState, String?) -> Unit
) {
    isCheckingStt.value = true
    // Any thrown failure is shown as a long toast and replaced by an UNKNOWN result with an empty
    // transcript.
    val result = runCatching { model.probeSttSupport(profile) }
        .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
        .getOrDefault(ProviderViewModel.SttProbeResult(FeatureSupportState.UNKNOWN, ""))
    onResult(result.state, result.transcript)
    // The flag is cleared only after the callback has run.
    isCheckingStt.value = false
}
