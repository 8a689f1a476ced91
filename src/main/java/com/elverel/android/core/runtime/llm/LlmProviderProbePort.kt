package com.elverel.android.core.runtime.llm

import com.elverel.android.feature.provider.domain.model.ProviderProfile

/** Asks a provider itself what it supports; UNKNOWN when the probe could not reach it. */
interface LlmProviderProbePort {
    suspend fun probeNativeStreamingSupport(provider: ProviderProfile): LlmFeatureSupportState
}
