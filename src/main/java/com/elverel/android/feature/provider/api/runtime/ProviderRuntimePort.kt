package com.elverel.android.feature.provider.api.runtime

import com.elverel.android.core.runtime.llm.LlmFeatureSupportState
import com.elverel.android.core.runtime.llm.SttProbeResult
import com.elverel.android.feature.provider.domain.model.ProviderProfile

/**
 * What the provider screen asks of a provider itself: its model list, and whether it takes
 * images, streams natively, transcribes and speaks. Each probe answers UNSUPPORTED when the
 * provider refuses the request and throws when it cannot be reached.
 */
interface ProviderRuntimePort {
    suspend fun fetchModels(provider: ProviderProfile): List<String>

    suspend fun probeMultimodalSupport(provider: ProviderProfile): LlmFeatureSupportState

    suspend fun probeNativeStreamingSupport(provider: ProviderProfile): LlmFeatureSupportState

    suspend fun probeSttSupport(provider: ProviderProfile): SttProbeResult

    suspend fun probeTtsSupport(provider: ProviderProfile): LlmFeatureSupportState
}
