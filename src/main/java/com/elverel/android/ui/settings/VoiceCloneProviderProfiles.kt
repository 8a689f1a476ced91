/*
 * Maps a provider profile to the voice clone profile, passing id, type, base URL, key and model.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.model.VoiceCloneProviderProfile

internal fun ProviderProfile.toVoiceCloneProviderProfile() = VoiceCloneProviderProfile(id, providerType, baseUrl, apiKey, model)
