/*
 * Turns a host facade provider and a message send port provider into a message send API. get pulls
 * the facade first, then the port, and hands both to the static provide method, which delegates to
 * PluginHostCapabilityModule and checks the result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendApi;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies PluginV2MessageSendApi by handing the host facade and a send port to
 * PluginHostCapabilityModule.
 */
public final class PluginHostCapabilityModule_ProvidePluginV2MessageSendApiFactory implements Factory<PluginV2MessageSendApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2MessageSendPort> sendPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2MessageSendApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2MessageSendPort> sendPortProvider) {
    this.facadeProvider = facadeProvider;
    this.sendPortProvider = sendPortProvider;
  }

  @Override
  public PluginV2MessageSendApi get() {
    return providePluginV2MessageSendApi(facadeProvider.get(), sendPortProvider.get());
  }

  /**
   * The constructor is private, so this is the way to build the factory. The providers are stored
   * here and are not resolved until get runs.
   */
  public static PluginHostCapabilityModule_ProvidePluginV2MessageSendApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2MessageSendPort> sendPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2MessageSendApiFactory(facadeProvider, sendPortProvider);
  }

  public static PluginV2MessageSendApi providePluginV2MessageSendApi(
      PluginV2HostApiFacade facade, PluginV2MessageSendPort sendPort) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers of this method never receive a null API.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2MessageSendApi(facade, sendPort));
  }
}
