package com.elverel.android.di.hilt.runtime;

/**
 * Includes RuntimeSecretSessionProvidesModule; this wrapper declares no bindings of its own.
 */
@dagger.Module(
    includes = RuntimeSecretSessionProvidesModule.class
)
public final class HiltWrapper_RuntimeSecretSessionProvidesModule {
}
