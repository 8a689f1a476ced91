package com.elverel.android.feature.voiceasset.api

import android.content.Context
import android.net.Uri

import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

import kotlinx.coroutines.flow.StateFlow

/**
 * The reference-voice library. Changes show in [assets] at once and are written to the database
 * in the order they were made; [importReferenceAudio] copies the audio and blocks, so it runs off
 * the main thread.
 */
interface TtsVoiceAssetPort {
    val assets: StateFlow<List<TtsVoiceReferenceAsset>>

    /** A new asset named [name], or one more clip of the asset [assetId]; returns the asset. */
    fun importReferenceAudio(context: Context, sourceUri: Uri, name: String, assetId: String?): TtsVoiceReferenceAsset

    fun saveVoiceBinding(assetId: String, providerId: String, providerType: ProviderType, model: String, voiceId: String, displayName: String)

    fun renameVoiceBinding(assetId: String, bindingId: String, displayName: String)

    /** Deletes the asset with its clips' files and bindings. */
    fun clearReferenceAudio(assetId: String)

    fun deleteReferenceClip(assetId: String, clipId: String)

    fun deleteVoiceBinding(assetId: String, bindingId: String)

    /** Replaces the library (a backup's restore); [audio] holds each clip's bytes by clip id. */
    suspend fun replaceAll(assets: List<TtsVoiceReferenceAsset>, audio: Map<String, ByteArray>)
}
