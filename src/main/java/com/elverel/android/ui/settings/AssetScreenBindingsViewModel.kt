/*
 * Exposes the provider and voice-clone runtimes to the asset editor screen as a Hilt view model
 * with no state of its own. Each member forwards straight to one injected port, so results and
 * persistence come from the ports. Only cloneVoice uses the voice-clone port; all others use the
 * provider port. None of the methods suspend, so each runs on the caller's thread.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimeTtsAssetState
import com.elverel.android.feature.provider.api.runtime.VoiceAssetImportResult
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.VoiceCloneRuntimePort
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Asset editor bindings backed by the provider and voice-clone runtimes. */
@HiltViewModel
class AssetScreenBindingsViewModel @Inject constructor(
    private val providerRuntimePort: ProviderRuntimePort,
    private val voiceCloneRuntimePort: VoiceCloneRuntimePort,
) : ViewModel() {
    /**
     * Holds the port's own StateFlow reference rather than a copy, so collectors see the runtime's
     * updates directly.
     */
    val providerOptions: StateFlow<List<ProviderProfile>> = providerRuntimePort.providers
    val voiceAssets: StateFlow<List<TtsVoiceReferenceAsset>> = providerRuntimePort.voiceAssets

    /**
     * The port is asked afresh on every call; nothing is cached here.
     */
    fun ttsAssetState(context: Context): ProviderRuntimeTtsAssetState = providerRuntimePort.ttsAssetState(context)

    /**
     * Passes displayName ahead of assetId to match the port's parameter order, and forwards a null
     * assetId unchanged.
     */
    fun importReferenceAudio(
        context: Context,
        uri: Uri,
        assetId: String? = null,
        displayName: String = "",
        transcript: String? = null,
    ): VoiceAssetImportResult = providerRuntimePort.importReferenceAudio(context, uri, displayName, assetId)

    fun saveVoiceBinding(
        assetId: String,
        profileId: String,
        providerType: ProviderType,
        model: String,
        externalVoiceId: String,
        displayName: String,
    ) = providerRuntimePort.saveVoiceBinding(assetId, profileId, providerType, model, externalVoiceId, displayName)

    fun renameVoiceBinding(
        assetId: String,
        bindingId: String,
        displayName: String,
    ) = providerRuntimePort.renameVoiceBinding(assetId, bindingId, displayName)

    fun clearReferenceAudio(assetId: String) = providerRuntimePort.clearReferenceAudio(assetId)

    fun deleteReferenceClip(
        assetId: String,
        clipId: String,
    ) = providerRuntimePort.deleteReferenceClip(assetId, clipId)

    fun deleteVoiceBinding(
        assetId: String,
        bindingId: String,
    ) = providerRuntimePort.deleteVoiceBinding(assetId, bindingId)

    /**
     * The profile is converted with toVoiceCloneProviderProfile before the call, and the port's
     * String result is returned unchanged.
     */
    fun cloneVoice(
        profile: ProviderProfile,
        asset: TtsVoiceReferenceAsset,
        displayName: String,
    ): String = voiceCloneRuntimePort.cloneVoice(profile.toVoiceCloneProviderProfile(), asset, displayName)
}
