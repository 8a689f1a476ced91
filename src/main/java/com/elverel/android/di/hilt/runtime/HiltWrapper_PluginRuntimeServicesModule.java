package com.elverel.android.di.hilt.runtime;

import dagger.Module;

/**
 * Exists only to include PluginRuntimeServicesModule, so its bindings reach the component.
 */
@Module(
    includes = {
        PluginRuntimeServicesModule.class
    }
)
public final class HiltWrapper_PluginRuntimeServicesModule {
}
