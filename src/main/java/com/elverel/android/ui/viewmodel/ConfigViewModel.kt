package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.elverel.android.core.runtime.llm.LlmProviderProbePort
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.Phase3DataTransactionService
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.resource.domain.ResourceCenterPort
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.model.chat.ConversationAttachment

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/**
 * Backs the config list and detail (R config_*): the profiles and the selected one, the
 * providers, bots and reference voices its sections choose from; create, save, select, delete.
 * Deleting goes through the transaction service, which moves the profile's bots to the default
 * config. Before streaming is turned on, the chat provider can be asked whether it streams.
 */
@HiltViewModel
class ConfigViewModel @Inject constructor(
    private val configRepository: ConfigRepositoryPort,
    private val providerRepository: ProviderRepositoryPort,
    botRepository: BotRepositoryPort,
    val resourceCenterPort: ResourceCenterPort,
    ttsVoiceAssetsFlow: @JvmSuppressWildcards StateFlow<List<TtsVoiceReferenceAsset>>,
    private val phase3DataTransactionService: Phase3DataTransactionService,
    private val llmProviderProbePort: LlmProviderProbePort,
) : ViewModel() {
    val profiles: StateFlow<List<ConfigProfile>> = configRepository.profiles
    val selectedProfileId: StateFlow<String?> = configRepository.selectedProfileId
    val providers: StateFlow<List<ProviderProfile>> = providerRepository.providers
    val bots: StateFlow<List<BotProfile>> = botRepository.bots
    val ttsVoiceAssets: StateFlow<List<TtsVoiceReferenceAsset>> = ttsVoiceAssetsFlow

    fun create(name: String): ConfigProfile = configRepository.create(name)

    suspend fun save(profile: ConfigProfile) = configRepository.save(profile)

    suspend fun select(id: String) = configRepository.select(id)

    suspend fun delete(id: String): Result<Unit> = runCatching { phase3DataTransactionService.deleteConfigProfile(id) }

    /** UNKNOWN for a provider id that no provider has. */
    suspend fun probeNativeStreamingSupport(providerId: String): FeatureSupportState {
        val provider = providerRepository.snapshotProfiles().firstOrNull { it.id == providerId } ?: return FeatureSupportState.UNKNOWN
        return FeatureSupportState.valueOf(llmProviderProbePort.probeNativeStreamingSupport(provider).name)
    }

    /** The TTS voice preview: [provider] speaks [text] in [voiceId]. */
    suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment =
        llmProviderProbePort.synthesizeSpeech(provider, text, voiceId, readBracketedContent)
}
