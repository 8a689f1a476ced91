/*
 * Builds the PluginV2DispatchEngine for the dependency graph from three inputs: the active runtime
 * store, the failure guard and the runtime log bus. create() keeps one Provider for each, and each
 * get() asks all three providers for an instance, in that order, before passing them to
 * PluginRuntimeServicesModule.INSTANCE. The static provide method can also be called directly with
 * ready instances.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.runtime.PluginFailureGuard;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvidePluginV2DispatchEngineFactory implements Factory<PluginV2DispatchEngine> {
  private final Provider<PluginV2ActiveRuntimeStore> storeProvider;

  private final Provider<PluginFailureGuard> failureGuardProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginRuntimeServicesModule_ProvidePluginV2DispatchEngineFactory(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginFailureGuard> failureGuardProvider, Provider<PluginRuntimeLogBus> logBusProvider) {
    this.storeProvider = storeProvider;
    this.failureGuardProvider = failureGuardProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginV2DispatchEngine get() {
    // Providers are resolved on every call and nothing is cached in this class, so whether one
    // engine is shared depends on the scope the component applies.
    return providePluginV2DispatchEngine(storeProvider.get(), failureGuardProvider.get(), logBusProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvidePluginV2DispatchEngineFactory create(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginFailureGuard> failureGuardProvider, Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginRuntimeServicesModule_ProvidePluginV2DispatchEngineFactory(storeProvider, failureGuardProvider, logBusProvider);
  }

  public static PluginV2DispatchEngine providePluginV2DispatchEngine(PluginV2ActiveRuntimeStore store, PluginFailureGuard failureGuard, PluginRuntimeLogBus logBus) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2DispatchEngine(store, failureGuard, logBus));
  }
}
