/*
 * Provides the RuntimeLlmOrchestratorPort from the dispatch engine, the config resource tools and
 * the host tool registry. Its three Providers come from create(); each get() resolves them in that
 * order and hands them to PluginRuntimeServicesModule.INSTANCE. Only the domain port type leaves
 * this class, so the port's consumers do not depend on the engine or tool registry types.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort;
import com.elverel.android.feature.plugin.runtime.HostToolRegistry;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import com.elverel.android.feature.resource.runtime.ConfigResourceTools;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory implements Factory<RuntimeLlmOrchestratorPort> {
  private final Provider<PluginV2DispatchEngine> dispatchEngineProvider;

  private final Provider<ConfigResourceTools> resourcesProvider;

  private final Provider<HostToolRegistry> hostToolsProvider;

  private PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory(Provider<PluginV2DispatchEngine> dispatchEngineProvider,
      Provider<ConfigResourceTools> resourcesProvider, Provider<HostToolRegistry> hostToolsProvider) {
    this.dispatchEngineProvider = dispatchEngineProvider;
    this.resourcesProvider = resourcesProvider;
    this.hostToolsProvider = hostToolsProvider;
  }

  @Override
  public RuntimeLlmOrchestratorPort get() {
    // Resolves the three providers afresh on each call and keeps nothing, so the engine used here
    // is whatever the component hands out, the same source the message-dispatch port draws from.
    return provideRuntimeLlmOrchestratorPort(dispatchEngineProvider.get(), resourcesProvider.get(), hostToolsProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory create(Provider<PluginV2DispatchEngine> dispatchEngineProvider,
      Provider<ConfigResourceTools> resourcesProvider, Provider<HostToolRegistry> hostToolsProvider) {
    return new PluginRuntimeServicesModule_ProvideRuntimeLlmOrchestratorPortFactory(dispatchEngineProvider, resourcesProvider, hostToolsProvider);
  }

  public static RuntimeLlmOrchestratorPort provideRuntimeLlmOrchestratorPort(PluginV2DispatchEngine dispatchEngine,
      ConfigResourceTools resources, HostToolRegistry hostTools) {
    // A null port from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.provideRuntimeLlmOrchestratorPort(dispatchEngine, resources, hostTools));
  }
}
