package com.elverel.android.feature.provider.domain.model

/**
 * An LLM provider as the runtime calls it: an OpenAI-compatible endpoint, its model and API key,
 * what it is used for, and what the rules and probes found it supports.
 */
data class ProviderProfile(
    val id: String,
    val name: String,
    val baseUrl: String,
    val model: String,
    val apiKey: String,
    val providerType: ProviderType = ProviderType.OPENAI_COMPATIBLE,
    val enabled: Boolean = true,
    val capabilities: Set<ProviderCapability> = setOf(ProviderCapability.CHAT),
    val multimodalRuleSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val multimodalProbeSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val nativeStreamingRuleSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val nativeStreamingProbeSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val sttProbeSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val ttsProbeSupport: FeatureSupportState = FeatureSupportState.UNKNOWN,
    val ttsVoiceOptions: List<String> = emptyList(),
)

/** Whether it answers chat completions: an OpenAI-compatible provider with the Chat capability. */
val ProviderProfile.canChat: Boolean get() = providerType == ProviderType.OPENAI_COMPATIBLE && ProviderCapability.CHAT in capabilities

/** OPENAI_COMPATIBLE speaks the OpenAI HTTP API; ON_DEVICE runs local STT/TTS assets. */
enum class ProviderType {
    OPENAI_COMPATIBLE,
    ON_DEVICE,
}

/** What a provider is used for (the chat, STT and TTS editors). */
enum class ProviderCapability {
    CHAT,
    STT,
    TTS,
}

/** Shown as provider_support_yes / no / unknown. */
enum class FeatureSupportState {
    UNKNOWN,
    SUPPORTED,
    UNSUPPORTED,
}
