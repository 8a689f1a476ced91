/*
 * Turns a ProviderRuntimePort into the PluginV2ProviderReadPort used by the provider-read-API
 * factory, by passing it to the module Companion's providePluginV2ProviderReadPort. Each get()
 * fetches the runtime port from its single provider and keeps nothing between calls.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort;
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadPortFactory implements Factory<PluginV2ProviderReadPort> {
  private final Provider<ProviderRuntimePort> providerRuntimePortProvider;

  private PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadPortFactory(
      Provider<ProviderRuntimePort> providerRuntimePortProvider) {
    this.providerRuntimePortProvider = providerRuntimePortProvider;
  }

  @Override
  public PluginV2ProviderReadPort get() {
    // The runtime port is looked up on every call, not once at construction.
    return providePluginV2ProviderReadPort(providerRuntimePortProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadPortFactory create(
      Provider<ProviderRuntimePort> providerRuntimePortProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadPortFactory(providerRuntimePortProvider);
  }

  public static PluginV2ProviderReadPort providePluginV2ProviderReadPort(
      ProviderRuntimePort providerRuntimePort) {
    // A null from the module method becomes a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginV2ProviderReadPort(providerRuntimePort));
  }
}
