/*
 * Probes text-to-speech support for the profile under a busy flag and reports a single support
 * state through the callback.
 */
package com.elverel.android.ui.provider

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * Probes TTS support with the current provider form values.
 */
internal suspend fun probeTtsSupport(
    isCheckingTts: MutableState<Boolean>,
    model: ProviderViewModel,
    profile: ProviderProfile,
    context: Context,
    onResult: (FeatureSupportState) -> Unit
) {
    isCheckingTts.value = true
    // After its toast, getOrElse turns any failure from the probe into UNKNOWN, so onResult is
    // still reached when the probe throws.
    val state = runCatching { model.probeTtsSupport(profile) }
        .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
        .getOrElse { FeatureSupportState.UNKNOWN }
    onResult(state)
    isCheckingTts.value = false
}
