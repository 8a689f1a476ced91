package com.elverel.android.di.hilt.runtime;

/**
 * Includes RuntimeSecretSessionBindsModule; this wrapper declares no bindings of its own.
 */
@dagger.Module(
    includes = RuntimeSecretSessionBindsModule.class
)
public final class HiltWrapper_RuntimeSecretSessionBindsModule {
}
