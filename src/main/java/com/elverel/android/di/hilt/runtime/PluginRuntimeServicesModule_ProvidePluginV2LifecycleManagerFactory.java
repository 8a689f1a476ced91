/*
 * Builds the PluginV2LifecycleManager from the runtime loader, the active runtime store, the
 * dispatch engine and a CoroutineScope. The four Providers come from create() and are kept in
 * fields. get() resolves them in constructor order and hands the instances to
 * PluginRuntimeServicesModule.INSTANCE, whose result must not be null. The static provide method
 * takes ready instances for callers that already hold them.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import com.elverel.android.feature.plugin.runtime.PluginV2LifecycleManager;
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class PluginRuntimeServicesModule_ProvidePluginV2LifecycleManagerFactory implements Factory<PluginV2LifecycleManager> {
  private final Provider<PluginV2RuntimeLoader> loaderProvider;

  private final Provider<PluginV2ActiveRuntimeStore> storeProvider;

  private final Provider<PluginV2DispatchEngine> dispatchEngineProvider;

  /**
   * Supplies the CoroutineScope handed to the manager; this factory neither creates nor cancels
   * it.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private PluginRuntimeServicesModule_ProvidePluginV2LifecycleManagerFactory(Provider<PluginV2RuntimeLoader> loaderProvider, Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginV2DispatchEngine> dispatchEngineProvider, Provider<CoroutineScope> appScopeProvider) {
    this.loaderProvider = loaderProvider;
    this.storeProvider = storeProvider;
    this.dispatchEngineProvider = dispatchEngineProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public PluginV2LifecycleManager get() {
    // Each call resolves all four providers again and builds through the module; no instance is
    // kept here, so sharing is left to the component's scoping.
    return providePluginV2LifecycleManager(loaderProvider.get(), storeProvider.get(), dispatchEngineProvider.get(), appScopeProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvidePluginV2LifecycleManagerFactory create(Provider<PluginV2RuntimeLoader> loaderProvider, Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginV2DispatchEngine> dispatchEngineProvider, Provider<CoroutineScope> appScopeProvider) {
    return new PluginRuntimeServicesModule_ProvidePluginV2LifecycleManagerFactory(loaderProvider, storeProvider, dispatchEngineProvider, appScopeProvider);
  }

  public static PluginV2LifecycleManager providePluginV2LifecycleManager(PluginV2RuntimeLoader loader, PluginV2ActiveRuntimeStore store, PluginV2DispatchEngine dispatchEngine, CoroutineScope appScope) {
    // A null from the module raises NullPointerException rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2LifecycleManager(loader, store, dispatchEngine, appScope));
  }
}
