/*
 * Builds a PluginV2ConversationHistoryApi for Dagger by passing a PluginV2HostApiFacade and a
 * PluginV2ConversationHistoryReadPort to
 * PluginHostCapabilityModule.providePluginV2ConversationHistoryApi. create stores the two
 * providers. get pulls one value from each and hands them to the static
 * providePluginV2ConversationHistoryApi, which rejects a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryReadPort;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryApiFactory implements Factory<PluginV2ConversationHistoryApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider) {
    this.facadeProvider = facadeProvider;
    this.historyReadPortProvider = historyReadPortProvider;
  }

  @Override
  public PluginV2ConversationHistoryApi get() {
    // Nothing is cached here: every get asks both providers again and runs the module method
    // again.
    return providePluginV2ConversationHistoryApi(facadeProvider.get(), historyReadPortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2ConversationHistoryReadPort> historyReadPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryApiFactory(facadeProvider, historyReadPortProvider);
  }

  public static PluginV2ConversationHistoryApi providePluginV2ConversationHistoryApi(
      PluginV2HostApiFacade facade, PluginV2ConversationHistoryReadPort historyReadPort) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so null never reaches the code that asked for the API.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2ConversationHistoryApi(facade, historyReadPort));
  }
}
