/*
 * A Hilt module that makes each port resolve to one concrete class in the singleton component. The
 * repository and the state owner are @Singleton, so every consumer of their ports gets the same
 * instance. VoiceCloneService has no scope, so each injection can get a new one.
 */
package com.elverel.android.feature.voiceasset.data

import com.elverel.android.feature.voiceasset.api.RuntimeAssetPort
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort
import com.elverel.android.feature.voiceasset.api.VoiceCloneRuntimePort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the voice-asset library, the voice-clone runtime and the runtime-asset state owner. */
@Module
@InstallIn(SingletonComponent::class)
abstract class VoiceAssetDataModule {
    @Binds
    abstract fun bindTtsVoiceAssetPort(repository: TtsVoiceAssetRepository): TtsVoiceAssetPort

    @Binds
    abstract fun bindVoiceCloneRuntimePort(service: VoiceCloneService): VoiceCloneRuntimePort

    @Binds
    abstract fun bindRuntimeAssetPort(owner: RuntimeAssetStateOwner): RuntimeAssetPort
}
