/*
 * Assembles a PluginV2ContextCompressApi from three inputs: a PluginV2HostApiFacade, a
 * PluginV2ConversationHistoryReadPort and a PluginV2HostLlmPort. These are passed in that order to
 * the module's static providePluginV2ContextCompressApi, not its Companion. Each get() queries all
 * three providers again and keeps no result, so reuse of the API depends on how this factory is
 * scoped by its caller.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2ContextCompressApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryReadPort;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2ContextCompressApiFactory implements Factory<PluginV2ContextCompressApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider;

  private final Provider<PluginV2HostLlmPort> llmPortProvider;

  /**
   * Private; instances exist only through create(), which takes the three providers in the same
   * order the constructor stores them.
   */
  private PluginHostCapabilityModule_ProvidePluginV2ContextCompressApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    this.facadeProvider = facadeProvider;
    this.historyReadPortProvider = historyReadPortProvider;
    this.llmPortProvider = llmPortProvider;
  }

  @Override
  public PluginV2ContextCompressApi get() {
    // Java evaluates arguments left to right, so the facade is fetched first, then the history
    // read port, then the LLM port; if an earlier provider throws, the later ones are never
    // called.
    return providePluginV2ContextCompressApi(facadeProvider.get(), historyReadPortProvider.get(), llmPortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2ContextCompressApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider,
      Provider<PluginV2HostLlmPort> llmPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2ContextCompressApiFactory(facadeProvider, historyReadPortProvider, llmPortProvider);
  }

  public static PluginV2ContextCompressApi providePluginV2ContextCompressApi(
      PluginV2HostApiFacade facade, PluginV2ConversationHistoryReadPort historyReadPort,
      PluginV2HostLlmPort llmPort) {
    // Static so it can be used with already-built arguments; checkNotNullFromProvides raises a
    // NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2ContextCompressApi(facade, historyReadPort, llmPort));
  }
}
