/*
 * Supplies the AppChatPluginRuntime by pulling the store, dispatch engine, log bus and lifecycle
 * manager from their providers and passing them to PluginRuntimeServicesModule, which builds an
 * InMemoryAppChatRuntimeServices. The module method is @Singleton, so the component keeps one
 * runtime, while this factory on its own builds a new one on each get().
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import com.elverel.android.feature.plugin.runtime.PluginV2LifecycleManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvideAppChatPluginRuntimeFactory implements Factory<AppChatPluginRuntime> {
  /**
   * Providers rather than instances are held, so nothing is resolved until get() runs.
   */
  private final Provider<PluginV2ActiveRuntimeStore> storeProvider;

  private final Provider<PluginV2DispatchEngine> dispatchEngineProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private final Provider<PluginV2LifecycleManager> lifecycleManagerProvider;

  private PluginRuntimeServicesModule_ProvideAppChatPluginRuntimeFactory(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginV2DispatchEngine> dispatchEngineProvider, Provider<PluginRuntimeLogBus> logBusProvider, Provider<PluginV2LifecycleManager> lifecycleManagerProvider) {
    this.storeProvider = storeProvider;
    this.dispatchEngineProvider = dispatchEngineProvider;
    this.logBusProvider = logBusProvider;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
  }

  @Override
  public AppChatPluginRuntime get() {
    // The lifecycle manager itself depends on the store and engine, so requesting it resolves the
    // same singletons passed alongside it.
    return provideAppChatPluginRuntime(storeProvider.get(), dispatchEngineProvider.get(), logBusProvider.get(), lifecycleManagerProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvideAppChatPluginRuntimeFactory create(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginV2DispatchEngine> dispatchEngineProvider, Provider<PluginRuntimeLogBus> logBusProvider, Provider<PluginV2LifecycleManager> lifecycleManagerProvider) {
    // create() returns a new factory each time, holding only the providers passed in.
    return new PluginRuntimeServicesModule_ProvideAppChatPluginRuntimeFactory(storeProvider, dispatchEngineProvider, logBusProvider, lifecycleManagerProvider);
  }

  public static AppChatPluginRuntime provideAppChatPluginRuntime(PluginV2ActiveRuntimeStore store, PluginV2DispatchEngine dispatchEngine, PluginRuntimeLogBus logBus, PluginV2LifecycleManager lifecycleManager) {
    // A null from the module method throws a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.provideAppChatPluginRuntime(store, dispatchEngine, logBus, lifecycleManager));
  }
}
