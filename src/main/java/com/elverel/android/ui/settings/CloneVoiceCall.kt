/*
 * Suspend block that clones a voice from the asset under a provider profile through the view model
 * and returns the string it yields.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import kotlinx.coroutines.CoroutineScope

internal class CloneVoiceCall(
    private val model: AssetScreenBindingsViewModel,
    private val profile: ProviderProfile,
    private val asset: TtsVoiceReferenceAsset,
    private val cloneDisplayName: MutableState<String>,
) : suspend (CoroutineScope) -> String {
    /**
     * Blank or whitespace-only names fall back to the asset name.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        model.cloneVoice(profile, asset, cloneDisplayName.value.ifBlank { asset.name })
}
