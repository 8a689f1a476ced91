package com.elverel.android.di.hilt.presentation

import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.flow.StateFlow

/** Hands the voice-asset library to the config screen's TTS voice choice as a plain list flow. */
@Module
@InstallIn(SingletonComponent::class)
object VoiceAssetPresentationCompatModule {
    @Provides
    fun provideTtsVoiceAssets(ttsVoiceAssetPort: TtsVoiceAssetPort): StateFlow<List<TtsVoiceReferenceAsset>> = ttsVoiceAssetPort.assets
}
