/*
 * Produces the PluginV2ProviderReadApi by combining a PluginV2HostApiFacade and a
 * PluginV2ProviderReadPort, both taken from providers, through
 * PluginHostCapabilityModule.providePluginV2ProviderReadApi. The read port it takes is the same
 * type that providePluginV2ProviderReadPort builds from a ProviderRuntimePort.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2ProviderReadApiFactory implements Factory<PluginV2ProviderReadApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ProviderReadPort> providerReadPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2ProviderReadApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider) {
    this.facadeProvider = facadeProvider;
    this.providerReadPortProvider = providerReadPortProvider;
  }

  @Override
  public PluginV2ProviderReadApi get() {
    // Resolves the facade first and then the read port, again on every call. Whether instances are
    // shared therefore depends on the providers given to create.
    return providePluginV2ProviderReadApi(facadeProvider.get(), providerReadPortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2ProviderReadApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2ProviderReadApiFactory(facadeProvider, providerReadPortProvider);
  }

  public static PluginV2ProviderReadApi providePluginV2ProviderReadApi(
      PluginV2HostApiFacade facade, PluginV2ProviderReadPort providerReadPort) {
    // A null from the module method becomes an exception here instead of a null API.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2ProviderReadApi(facade, providerReadPort));
  }
}
