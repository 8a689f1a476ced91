/*
 * Builds a PluginV2ProviderReadApi from a PluginV2HostApiFacade and a PluginV2ProviderReadPort by
 * calling the module Companion's providePluginV2ProviderReadApi. The read port is the type
 * produced by the provider-read-port factory, which wraps a ProviderRuntimePort. Each get() asks
 * both providers again and stores no result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadApiFactory implements Factory<PluginV2ProviderReadApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ProviderReadPort> providerReadPortProvider;

  private PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider) {
    this.facadeProvider = facadeProvider;
    this.providerReadPortProvider = providerReadPortProvider;
  }

  @Override
  public PluginV2ProviderReadApi get() {
    // The facade provider runs first, then the read-port provider; a failure in either ends get()
    // with that exception.
    return providePluginV2ProviderReadApi(facadeProvider.get(), providerReadPortProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginV2ProviderReadApiFactory(facadeProvider, providerReadPortProvider);
  }

  public static PluginV2ProviderReadApi providePluginV2ProviderReadApi(
      PluginV2HostApiFacade facade, PluginV2ProviderReadPort providerReadPort) {
    // Callable without a factory; checkNotNullFromProvides rejects a null return from the module
    // method with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginV2ProviderReadApi(facade, providerReadPort));
  }
}
