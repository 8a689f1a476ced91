/*
 * Passes the profile, the asset and the resolved display name to the view model's cloneVoice and
 * returns its voice id. It does no thread switching itself.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal fun cloneVoiceRequest(
    model: AssetScreenBindingsViewModel,
    profile: ProviderProfile,
    asset: TtsVoiceReferenceAsset,
    cloneDisplayName: MutableState<String>,
): String {
    // A blank display name falls back to the asset's own name.
    return model.cloneVoice(
        profile = profile,
        asset = asset,
        displayName = cloneDisplayName.value.ifBlank { asset.name },
    )
}
