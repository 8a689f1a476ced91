/*
 * Supplies the PluginV2HostApiAsyncBridge from PluginHostCapabilityModule, whose method takes no
 * arguments, so the factory holds no state.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAsyncBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PluginHostCapabilityModule_ProvidePluginV2HostApiAsyncBridgeFactory implements Factory<PluginV2HostApiAsyncBridge> {
  @Override
  public PluginV2HostApiAsyncBridge get() {
    // Sharing the factory does not share the bridge: each get calls the module method again.
    return providePluginV2HostApiAsyncBridge();
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostApiAsyncBridgeFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static PluginV2HostApiAsyncBridge providePluginV2HostApiAsyncBridge() {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostApiAsyncBridge());
  }

  /**
   * Every create returns this one instance. The JVM builds it the first time create reads the
   * holder class.
   */
  private static final class InstanceHolder {
    static final PluginHostCapabilityModule_ProvidePluginV2HostApiAsyncBridgeFactory INSTANCE = new PluginHostCapabilityModule_ProvidePluginV2HostApiAsyncBridgeFactory();
  }
}
