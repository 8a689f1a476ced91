/*
 * Wraps VoiceAssetDataModule as an included Dagger module so Hilt picks up its bindings.
 */
package com.elverel.android.feature.voiceasset.data;

@dagger.Module(
    includes = VoiceAssetDataModule.class
)
public final class HiltWrapper_VoiceAssetDataModule {
}
