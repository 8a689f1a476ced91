/*
 * Empty Dagger module that includes PluginRuntimeObservationModule and has no bindings of its own.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = PluginRuntimeObservationModule.class
)
public final class HiltWrapper_PluginRuntimeObservationModule {
}
