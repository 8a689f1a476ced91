/*
 * Exposes the dispatch engine as a PluginV2MessageDispatchPort: get() resolves the engine from its
 * Provider and obtains the port from PluginRuntimeServicesModule.INSTANCE given that engine.
 * Consumers that ask for the domain port never name the engine type.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvidePluginV2MessageDispatchPortFactory implements Factory<PluginV2MessageDispatchPort> {
  private final Provider<PluginV2DispatchEngine> dispatchEngineProvider;

  private PluginRuntimeServicesModule_ProvidePluginV2MessageDispatchPortFactory(Provider<PluginV2DispatchEngine> dispatchEngineProvider) {
    this.dispatchEngineProvider = dispatchEngineProvider;
  }

  @Override
  public PluginV2MessageDispatchPort get() {
    // Resolves the engine on every call; no port is cached here.
    return providePluginV2MessageDispatchPort(dispatchEngineProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvidePluginV2MessageDispatchPortFactory create(Provider<PluginV2DispatchEngine> dispatchEngineProvider) {
    return new PluginRuntimeServicesModule_ProvidePluginV2MessageDispatchPortFactory(dispatchEngineProvider);
  }

  public static PluginV2MessageDispatchPort providePluginV2MessageDispatchPort(PluginV2DispatchEngine dispatchEngine) {
    // A null from the module throws NullPointerException instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2MessageDispatchPort(dispatchEngine));
  }
}
