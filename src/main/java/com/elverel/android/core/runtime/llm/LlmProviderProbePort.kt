package com.elverel.android.core.runtime.llm

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment

/** Asks a provider itself what it supports (UNKNOWN when the probe could not reach it), and has it hear and speak. */
interface LlmProviderProbePort {
    suspend fun probeNativeStreamingSupport(provider: ProviderProfile): LlmFeatureSupportState

    suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String

    suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment
}
