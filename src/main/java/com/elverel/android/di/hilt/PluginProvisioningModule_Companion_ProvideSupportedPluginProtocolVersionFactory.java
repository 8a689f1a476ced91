/*
 * Supplies the supported plugin protocol version as an Integer taken from
 * PluginProvisioningModule.Companion. It has no dependencies, and all callers share one factory
 * instance.
 */
package com.elverel.android.di.hilt;

import dagger.internal.Factory;

public final class PluginProvisioningModule_Companion_ProvideSupportedPluginProtocolVersionFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    return provideSupportedPluginProtocolVersion();
  }

  public static PluginProvisioningModule_Companion_ProvideSupportedPluginProtocolVersionFactory create(
      ) {
    // Every create call returns the same instance, which is built the first time InstanceHolder is
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static int provideSupportedPluginProtocolVersion() {
    // No null check is needed because the value is a primitive int; get boxes it into an Integer.
    return PluginProvisioningModule.Companion.provideSupportedPluginProtocolVersion();
  }

  private static final class InstanceHolder {
    static final PluginProvisioningModule_Companion_ProvideSupportedPluginProtocolVersionFactory INSTANCE = new PluginProvisioningModule_Companion_ProvideSupportedPluginProtocolVersionFactory();
  }
}
