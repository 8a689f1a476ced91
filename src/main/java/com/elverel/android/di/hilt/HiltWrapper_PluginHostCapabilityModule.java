/*
 * Adds no bindings itself; including it brings in PluginHostCapabilityModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = PluginHostCapabilityModule.class
)
public final class HiltWrapper_PluginHostCapabilityModule {
}
