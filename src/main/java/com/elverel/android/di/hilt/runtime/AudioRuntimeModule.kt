/*
 * Points the audio runtime interface and the Sherpa-ONNX asset service at their default
 * implementations for the whole singleton component.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.core.runtime.audio.DefaultAudioRuntimePort
import com.elverel.android.core.runtime.audio.DefaultSherpaOnnxAssetService
import com.elverel.android.core.runtime.audio.SherpaOnnxAssetService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AudioRuntimeModule {
    @Binds
    abstract fun bindAudioRuntimePort(port: DefaultAudioRuntimePort): AudioRuntimePort

    /**
     * Changing the asset implementation means changing only this parameter type.
     */
    @Binds
    abstract fun bindSherpaOnnxAssetService(service: DefaultSherpaOnnxAssetService): SherpaOnnxAssetService
}
