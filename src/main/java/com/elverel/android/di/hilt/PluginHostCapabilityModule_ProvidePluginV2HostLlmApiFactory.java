/*
 * Supplies a PluginV2HostLlmApi that PluginHostCapabilityModule builds from the host API facade, a
 * PluginV2ProviderReadPort and a PluginV2HostLlmPort. create keeps one provider for each input.
 * get fetches all three, in that order, and hands them to the static providePluginV2HostLlmApi,
 * which throws a NullPointerException if the module returns null. The LLM port it needs is
 * supplied by the PluginV2HostLlmPort factory in this package.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmApi;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmPort;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2HostLlmApiFactory implements Factory<PluginV2HostLlmApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ProviderReadPort> providerReadPortProvider;

  private final Provider<PluginV2HostLlmPort> llmPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2HostLlmApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    this.facadeProvider = facadeProvider;
    this.providerReadPortProvider = providerReadPortProvider;
    this.llmPortProvider = llmPortProvider;
  }

  @Override
  public PluginV2HostLlmApi get() {
    // Nothing is cached here: each get asks the three providers again and runs the module method
    // again.
    return providePluginV2HostLlmApi(facadeProvider.get(), providerReadPortProvider.get(), llmPortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostLlmApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ProviderReadPort> providerReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2HostLlmApiFactory(facadeProvider, providerReadPortProvider, llmPortProvider);
  }

  /**
   * This method takes plain values, so the API can be built without any providers.
   */
  public static PluginV2HostLlmApi providePluginV2HostLlmApi(PluginV2HostApiFacade facade,
      PluginV2ProviderReadPort providerReadPort, PluginV2HostLlmPort llmPort) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostLlmApi(facade, providerReadPort, llmPort));
  }
}
