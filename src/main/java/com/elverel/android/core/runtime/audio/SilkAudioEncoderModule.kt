package com.elverel.android.core.runtime.audio

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SilkAudioEncoderModule {
    @Binds
    abstract fun bindSilkAudioEncoder(encoder: TencentSilkEncoder): SilkAudioEncoder
}
