/*
 * Builds the PluginFailureGuard binding from a PluginFailureStateStore, a
 * PluginScopedFailureStateStore and a PluginRuntimeLogBus. get resolves the three providers in
 * that order and passes the values to PluginRuntimeModule.INSTANCE.providePluginFailureGuard. The
 * constructor is private, so the static create is the only way to build the factory.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginFailureGuard;
import com.elverel.android.feature.plugin.runtime.PluginFailureStateStore;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginScopedFailureStateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginFailureGuardFactory implements Factory<PluginFailureGuard> {
  /**
   * Like the other two providers, this one is queried on every get, and this class caches no value
   * from it.
   */
  private final Provider<PluginFailureStateStore> failureStateStoreProvider;

  private final Provider<PluginScopedFailureStateStore> scopedFailureStateStoreProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginRuntimeModule_ProvidePluginFailureGuardFactory(
      Provider<PluginFailureStateStore> failureStateStoreProvider,
      Provider<PluginScopedFailureStateStore> scopedFailureStateStoreProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.failureStateStoreProvider = failureStateStoreProvider;
    this.scopedFailureStateStoreProvider = scopedFailureStateStoreProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginFailureGuard get() {
    // The arguments follow the module method's parameter order: persistent store, scoped store,
    // then log bus. The two store types differ, so swapping them would fail to compile.
    return providePluginFailureGuard(failureStateStoreProvider.get(), scopedFailureStateStoreProvider.get(), logBusProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginFailureGuardFactory create(
      Provider<PluginFailureStateStore> failureStateStoreProvider,
      Provider<PluginScopedFailureStateStore> scopedFailureStateStoreProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginRuntimeModule_ProvidePluginFailureGuardFactory(failureStateStoreProvider, scopedFailureStateStoreProvider, logBusProvider);
  }

  public static PluginFailureGuard providePluginFailureGuard(
      PluginFailureStateStore failureStateStore, PluginScopedFailureStateStore scopedFailureStateStore,
      PluginRuntimeLogBus logBus) {
    // A null from the module method makes checkNotNullFromProvides throw instead of handing a null
    // guard to a caller.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginFailureGuard(failureStateStore, scopedFailureStateStore, logBus));
  }
}
