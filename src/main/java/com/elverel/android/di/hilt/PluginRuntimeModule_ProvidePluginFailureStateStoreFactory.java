/*
 * Supplies the PluginFailureStateStore binding. It takes a PluginStateRepositoryPort from its
 * provider and hands it to PluginRuntimeModule.INSTANCE.providePluginFailureStateStore, so the
 * store is built on top of that repository.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginFailureStateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginFailureStateStoreFactory implements Factory<PluginFailureStateStore> {
  /**
   * Queried on each get, so every store this factory builds receives whatever repository the
   * provider returns at that moment.
   */
  private final Provider<PluginStateRepositoryPort> repositoryProvider;

  private PluginRuntimeModule_ProvidePluginFailureStateStoreFactory(
      Provider<PluginStateRepositoryPort> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PluginFailureStateStore get() {
    return providePluginFailureStateStore(repositoryProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginFailureStateStoreFactory create(
      Provider<PluginStateRepositoryPort> repositoryProvider) {
    return new PluginRuntimeModule_ProvidePluginFailureStateStoreFactory(repositoryProvider);
  }

  public static PluginFailureStateStore providePluginFailureStateStore(
      PluginStateRepositoryPort repository) {
    // A null store from the module is rejected here with an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginFailureStateStore(repository));
  }
}
