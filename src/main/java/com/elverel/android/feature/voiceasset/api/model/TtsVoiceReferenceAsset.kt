package com.elverel.android.feature.voiceasset.api.model

import com.elverel.android.feature.provider.domain.model.ProviderType

/**
 * A reference voice (tts_voice_assets): the clips of recorded speech it holds and the voices
 * cloned from them at providers. The config's TTS voice choice lists these by id and name.
 */
data class TtsVoiceReferenceAsset(
    val id: String,
    val name: String,
    val clips: List<TtsVoiceReferenceClip> = emptyList(),
    val bindings: List<ClonedVoiceBinding> = emptyList(),
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)

/** One reference recording (tts_voice_clips), stored as a file in app storage. */
data class TtsVoiceReferenceClip(
    val id: String,
    val localPath: String,
    val durationMs: Long,
    val sampleRateHz: Int,
    val createdAt: Long,
)

/** A voice cloned at a provider from an asset's clips (tts_voice_provider_bindings). */
data class ClonedVoiceBinding(
    val id: String,
    val providerId: String,
    val providerType: ProviderType,
    val model: String,
    val voiceId: String,
    val displayName: String,
    val createdAt: Long,
)

/** What the voice-clone call needs of a provider: where it is, its key and the TTS model. */
data class VoiceCloneProviderProfile(
    val id: String,
    val providerType: ProviderType,
    val baseUrl: String,
    val apiKey: String,
    val model: String,
)

fun ProviderType.displayLabel(): String = when (this) {
    ProviderType.OPENAI_COMPATIBLE -> "OpenAI compatible"
    ProviderType.ON_DEVICE -> "On device"
}
