/*
 * Builds the plugin host network API by taking a host API facade and a network transport from
 * their providers and passing them to PluginHostCapabilityModule. create wraps the two providers,
 * and get resolves them in that order on each call. The static provide method then runs the module
 * method and rejects a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.runtime.network.RuntimeNetworkTransport;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2HostNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2HostNetworkApiFactory implements Factory<PluginV2HostNetworkApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<RuntimeNetworkTransport> transportProvider;

  private PluginHostCapabilityModule_ProvidePluginV2HostNetworkApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<RuntimeNetworkTransport> transportProvider) {
    this.facadeProvider = facadeProvider;
    this.transportProvider = transportProvider;
  }

  @Override
  public PluginV2HostNetworkApi get() {
    // Both providers are asked again on each call and nothing is cached here, so any reuse of the
    // result depends on the providers and the module method.
    return providePluginV2HostNetworkApi(facadeProvider.get(), transportProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostNetworkApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<RuntimeNetworkTransport> transportProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2HostNetworkApiFactory(facadeProvider, transportProvider);
  }

  public static PluginV2HostNetworkApi providePluginV2HostNetworkApi(PluginV2HostApiFacade facade,
      RuntimeNetworkTransport transport) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostNetworkApi(facade, transport));
  }
}
