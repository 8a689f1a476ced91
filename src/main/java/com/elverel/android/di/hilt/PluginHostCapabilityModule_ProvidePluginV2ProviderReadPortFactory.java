/*
 * Turns a ProviderRuntimePort into a PluginV2ProviderReadPort by passing that single dependency to
 * PluginHostCapabilityModule.providePluginV2ProviderReadPort and refusing a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort;
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2ProviderReadPortFactory implements Factory<PluginV2ProviderReadPort> {
  private final Provider<ProviderRuntimePort> providerRuntimePortProvider;

  /**
   * The constructor is private, so instances come only from create, which stores the given
   * provider without resolving it.
   */
  private PluginHostCapabilityModule_ProvidePluginV2ProviderReadPortFactory(
      Provider<ProviderRuntimePort> providerRuntimePortProvider) {
    this.providerRuntimePortProvider = providerRuntimePortProvider;
  }

  @Override
  public PluginV2ProviderReadPort get() {
    // The runtime port is fetched when get runs, not when the factory is built, so the provider is
    // first touched at that call.
    return providePluginV2ProviderReadPort(providerRuntimePortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2ProviderReadPortFactory create(
      Provider<ProviderRuntimePort> providerRuntimePortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2ProviderReadPortFactory(providerRuntimePortProvider);
  }

  public static PluginV2ProviderReadPort providePluginV2ProviderReadPort(
      ProviderRuntimePort providerRuntimePort) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2ProviderReadPort(providerRuntimePort));
  }
}
