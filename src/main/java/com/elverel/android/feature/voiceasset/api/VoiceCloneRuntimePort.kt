package com.elverel.android.feature.voiceasset.api

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.api.model.VoiceCloneProviderProfile

/** Clones a voice at a provider from an asset's clips; blocks, and returns the provider's voice id. */
interface VoiceCloneRuntimePort {
    fun cloneVoice(provider: VoiceCloneProviderProfile, asset: TtsVoiceReferenceAsset, displayName: String): String
}
