/*
 * Assembles the PluginV2ContextCompressApi from three inputs: the PluginV2HostApiFacade, a
 * conversation history read port and a host LLM port. Dagger calls get, which draws each input
 * from its provider in that order and passes them to the static providing method. That method
 * delegates to the module companion and checks that the result is not null.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2ContextCompressApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryReadPort;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginV2ContextCompressApiFactory implements Factory<PluginV2ContextCompressApi> {
  /**
   * Holds providers rather than instances, so nothing is built until get runs.
   */
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider;

  private final Provider<PluginV2HostLlmPort> llmPortProvider;

  private PluginHostCapabilityModule_Companion_ProvidePluginV2ContextCompressApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    this.facadeProvider = facadeProvider;
    this.historyReadPortProvider = historyReadPortProvider;
    this.llmPortProvider = llmPortProvider;
  }

  @Override
  public PluginV2ContextCompressApi get() {
    return providePluginV2ContextCompressApi(facadeProvider.get(), historyReadPortProvider.get(), llmPortProvider.get());
  }

  /**
   * Creates a new factory on each call; the providers are stored without being invoked.
   */
  public static PluginHostCapabilityModule_Companion_ProvidePluginV2ContextCompressApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginV2ContextCompressApiFactory(facadeProvider, historyReadPortProvider, llmPortProvider);
  }

  /**
   * Arguments go straight through in the same order; a null return from the companion causes a
   * NullPointerException here.
   */
  public static PluginV2ContextCompressApi providePluginV2ContextCompressApi(
      PluginV2HostApiFacade facade, PluginV2ConversationHistoryReadPort historyReadPort,
      PluginV2HostLlmPort llmPort) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginV2ContextCompressApi(facade, historyReadPort, llmPort));
  }
}
