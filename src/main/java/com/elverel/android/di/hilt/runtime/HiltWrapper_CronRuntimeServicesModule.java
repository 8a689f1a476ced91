package com.elverel.android.di.hilt.runtime;

import dagger.Module;

/**
 * Exists only to include CronRuntimeServicesModule, so its bindings reach the component.
 */
@Module(
    includes = {
        CronRuntimeServicesModule.class
    }
)
public final class HiltWrapper_CronRuntimeServicesModule {
}
