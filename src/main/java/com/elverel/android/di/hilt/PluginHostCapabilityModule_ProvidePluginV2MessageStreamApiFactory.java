/*
 * Supplies the message stream API by resolving a host facade and a stream port on each get call
 * and passing them, facade first, to the static provide method. That method runs
 * PluginHostCapabilityModule's provider and throws NullPointerException if it returns null, so get
 * either returns a non-null API or fails.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamApi;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies PluginV2MessageStreamApi from the host facade and a stream port, via
 * PluginHostCapabilityModule.
 */
public final class PluginHostCapabilityModule_ProvidePluginV2MessageStreamApiFactory implements Factory<PluginV2MessageStreamApi> {
  private final Provider<PluginV2HostApiFacade> facadeProvider;

  private final Provider<PluginV2MessageStreamPort> streamPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2MessageStreamApiFactory(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2MessageStreamPort> streamPortProvider) {
    this.facadeProvider = facadeProvider;
    this.streamPortProvider = streamPortProvider;
  }

  @Override
  public PluginV2MessageStreamApi get() {
    // Each call resolves both providers again, so whether the same API instance comes back twice
    // depends only on the providers and the module method, not on this factory.
    return providePluginV2MessageStreamApi(facadeProvider.get(), streamPortProvider.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static PluginHostCapabilityModule_ProvidePluginV2MessageStreamApiFactory create(
      Provider<PluginV2HostApiFacade> facadeProvider,
      Provider<PluginV2MessageStreamPort> streamPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2MessageStreamApiFactory(facadeProvider, streamPortProvider);
  }

  public static PluginV2MessageStreamApi providePluginV2MessageStreamApi(
      PluginV2HostApiFacade facade, PluginV2MessageStreamPort streamPort) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2MessageStreamApi(facade, streamPort));
  }
}
