/*
 * Empty module whose only purpose is to include the PluginProvisioningModule bindings.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = PluginProvisioningModule.class
)
public final class HiltWrapper_PluginProvisioningModule {
}
