package com.elverel.android.ui.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.core.runtime.llm.LlmFeatureSupportState
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.canChat

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Backs the models screen (R provider_*): the providers; create, save, delete, toggle enabled;
 * the model list and the capability checks of the form being edited. An OpenAI-compatible chat provider
 * saved while the selected config has none becomes that config's chat provider. A refused delete (a provider
 * still in use) comes back as a failed Result.
 */
@HiltViewModel
class ProviderViewModel @Inject constructor(
    private val providerRepository: ProviderRepositoryPort,
    private val configRepository: ConfigRepositoryPort,
    private val providerRuntime: ProviderRuntimePort,
) : ViewModel() {
    data class SttProbeResult(val state: FeatureSupportState, val transcript: String)

    val providers: StateFlow<List<ProviderProfile>> = providerRepository.providers

    fun create(name: String): ProviderProfile = providerRepository.create(name)

    suspend fun save(profile: ProviderProfile) {
        providerRepository.save(profile)
        val config = configRepository.resolve(configRepository.selectedProfileId.value ?: return)
        if (profile.canChat && config.defaultChatProviderId.isBlank()) {
            configRepository.save(config.copy(defaultChatProviderId = profile.id))
        }
    }

    suspend fun delete(id: String): Result<Unit> = runCatching { providerRepository.delete(id) }

    fun toggleEnabled(providerId: String) {
        val provider = providerRepository.snapshotProfiles().firstOrNull { it.id == providerId } ?: return
        viewModelScope.launch { providerRepository.save(provider.copy(enabled = !provider.enabled)) }
    }

    /** Whether the on-device TTS model is installed, for the on-device provider's hint. */
    fun isOnDeviceTtsReady(context: Context): Boolean = providerRuntime.ttsAssetState(context).onDeviceTtsReady

    suspend fun fetchModels(profile: ProviderProfile): List<String> = providerRuntime.fetchModels(profile)

    /** Judged from the model name alone: a known vision model family is SUPPORTED, else UNKNOWN. */
    fun detectMultimodalRule(profile: ProviderProfile): FeatureSupportState {
        val model = profile.model.lowercase()
        return if (MULTIMODAL_MODEL_MARKERS.any { it in model }) FeatureSupportState.SUPPORTED else FeatureSupportState.UNKNOWN
    }

    suspend fun probeMultimodalSupport(profile: ProviderProfile): FeatureSupportState =
        providerRuntime.probeMultimodalSupport(profile).toFeatureSupportState()

    suspend fun probeNativeStreamingSupport(profile: ProviderProfile): FeatureSupportState =
        providerRuntime.probeNativeStreamingSupport(profile).toFeatureSupportState()

    suspend fun probeSttSupport(profile: ProviderProfile): SttProbeResult =
        providerRuntime.probeSttSupport(profile).let { SttProbeResult(it.state.toFeatureSupportState(), it.transcript) }

    suspend fun probeTtsSupport(profile: ProviderProfile): FeatureSupportState =
        providerRuntime.probeTtsSupport(profile).toFeatureSupportState()

    private fun LlmFeatureSupportState.toFeatureSupportState(): FeatureSupportState = FeatureSupportState.valueOf(name)

    private companion object {
        val MULTIMODAL_MODEL_MARKERS = listOf("vision", "-vl", "gpt-4o", "gpt-4.1", "gemini", "claude-3", "omni", "llava")
    }
}
