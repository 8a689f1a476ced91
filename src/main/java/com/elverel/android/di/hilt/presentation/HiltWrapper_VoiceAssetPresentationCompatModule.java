/*
 * Wraps VoiceAssetPresentationCompatModule in a Dagger module that includes only that module.
 */
package com.elverel.android.di.hilt.presentation;

@dagger.Module(
    includes = {
        VoiceAssetPresentationCompatModule.class
    }
)
public final class HiltWrapper_VoiceAssetPresentationCompatModule {
}
