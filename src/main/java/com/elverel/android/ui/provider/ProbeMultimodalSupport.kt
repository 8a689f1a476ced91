/*
 * Pairs a rule-based multimodal verdict with a live probe of the same profile, holding a busy flag
 * while both run and delivering them in one callback.
 */
package com.elverel.android.ui.provider

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * Detects multimodal support by rule, then probes the provider and reports both results.
 */
internal suspend fun probeMultimodalSupport(
    model: ProviderViewModel,
    profile: ProviderProfile,
    onResult: (FeatureSupportState, FeatureSupportState) -> Unit,
    isCheckingMultimodal: MutableState<Boolean>,
    context: Context
) {
    isCheckingMultimodal.value = true
    // This check runs first and sits outside runCatching, so only the probe's failures are
    // toasted.
    val rule = model.detectMultimodalRule(profile)
    // A failed probe becomes UNKNOWN, and the rule verdict is still reported.
    val probe = runCatching { model.probeMultimodalSupport(profile) }
        .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
        .getOrDefault(FeatureSupportState.UNKNOWN)
    onResult(rule, probe)
    isCheckingMultimodal.value = false
}
