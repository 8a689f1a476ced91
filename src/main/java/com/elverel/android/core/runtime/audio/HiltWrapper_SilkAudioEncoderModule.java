/*
 * Dagger module that declares no bindings and only includes SilkAudioEncoderModule.
 */
package com.elverel.android.core.runtime.audio;

import dagger.Module;

@Module(
    includes = SilkAudioEncoderModule.class
)
public final class HiltWrapper_SilkAudioEncoderModule {
}
