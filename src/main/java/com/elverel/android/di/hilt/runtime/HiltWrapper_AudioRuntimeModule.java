package com.elverel.android.di.hilt.runtime;

import dagger.Module;

/**
 * Exists only to include AudioRuntimeModule, so its bindings reach the component.
 */
@Module(
    includes = {
        AudioRuntimeModule.class
    }
)
public final class HiltWrapper_AudioRuntimeModule {
}
