package com.elverel.android.di.hilt.runtime;

import dagger.Module;

/**
 * Exists only to include ContainerRuntimeModule, so its bindings reach the component.
 */
@Module(
    includes = {
        ContainerRuntimeModule.class
    }
)
public final class HiltWrapper_ContainerRuntimeModule {
}
