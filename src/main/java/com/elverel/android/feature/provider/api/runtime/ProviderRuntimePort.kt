package com.elverel.android.feature.provider.api.runtime

import android.content.Context
import android.net.Uri

import com.elverel.android.core.runtime.llm.LlmFeatureSupportState
import com.elverel.android.core.runtime.llm.SttProbeResult
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

import kotlinx.coroutines.flow.StateFlow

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

    val providers: StateFlow<List<ProviderProfile>>

    /** The reference-voice library the voice-asset screen edits; the members below forward to it. */
    val voiceAssets: StateFlow<List<TtsVoiceReferenceAsset>>

    fun ttsAssetState(context: Context): ProviderRuntimeTtsAssetState

    /** Blocks while the audio is copied. */
    fun importReferenceAudio(context: Context, sourceUri: Uri, name: String, assetId: String?): VoiceAssetImportResult

    fun saveVoiceBinding(assetId: String, providerId: String, providerType: ProviderType, model: String, voiceId: String, displayName: String)

    fun renameVoiceBinding(assetId: String, bindingId: String, displayName: String)

    fun clearReferenceAudio(assetId: String)

    fun deleteReferenceClip(assetId: String, clipId: String)

    fun deleteVoiceBinding(assetId: String, bindingId: String)
}

/** Whether the on-device TTS model is installed, and how many reference voices and cloned voices there are. */
data class ProviderRuntimeTtsAssetState(
    val onDeviceTtsReady: Boolean,
    val referenceAssetCount: Int,
    val clonedVoiceCount: Int,
)

/** The asset a reference clip went to, and a warning when its audio could not be read (not WAV). */
data class VoiceAssetImportResult(
    val asset: TtsVoiceReferenceAsset,
    val warning: String?,
)
