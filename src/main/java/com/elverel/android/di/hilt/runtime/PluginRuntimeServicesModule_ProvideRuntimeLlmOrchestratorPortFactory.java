package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import com.elverel.android.feature.resource.runtime.ConfigResourceTools;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory implements Factory<RuntimeLlmOrchestratorPort> {
  private final Provider<PluginV2DispatchEngine> dispatchEngineProvider;

  private final Provider<ConfigResourceTools> resourcesProvider;

  private PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory(Provider<PluginV2DispatchEngine> dispatchEngineProvider,
      Provider<ConfigResourceTools> resourcesProvider) {
    this.dispatchEngineProvider = dispatchEngineProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RuntimeLlmOrchestratorPort get() {
    return provideRuntimeLlmOrchestratorPort(dispatchEngineProvider.get(), resourcesProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory create(Provider<PluginV2DispatchEngine> dispatchEngineProvider,
      Provider<ConfigResourceTools> resourcesProvider) {
    return new PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory(dispatchEngineProvider, resourcesProvider);
  }

  public static RuntimeLlmOrchestratorPort provideRuntimeLlmOrchestratorPort(PluginV2DispatchEngine dispatchEngine,
      ConfigResourceTools resources) {
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.provideRuntimeLlmOrchestratorPort(dispatchEngine, resources));
  }
}
