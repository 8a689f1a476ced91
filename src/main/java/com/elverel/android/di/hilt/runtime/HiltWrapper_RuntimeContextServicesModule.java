package com.elverel.android.di.hilt.runtime;

/**
 * Includes RuntimeContextServicesModule; this wrapper declares no bindings of its own.
 */
@dagger.Module(
    includes = RuntimeContextServicesModule.class
)
public final class HiltWrapper_RuntimeContextServicesModule {
}
