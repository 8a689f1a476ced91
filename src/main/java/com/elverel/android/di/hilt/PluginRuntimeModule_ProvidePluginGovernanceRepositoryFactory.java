/*
 * Builds the PluginGovernanceRepository binding from four dependencies: a
 * PluginStateRepositoryPort, a PluginV2ActiveRuntimeStore, a PluginFailureStateStore and a
 * PluginRuntimeLogBus. get resolves each provider in declaration order and forwards the four
 * values to PluginRuntimeModule.INSTANCE.providePluginGovernanceRepository. The failure store and
 * log bus used here are the same binding types that PluginFailureGuard receives, so the two
 * objects share them only if those bindings are scoped.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginFailureStateStore;
import com.elverel.android.feature.plugin.runtime.PluginGovernanceRepository;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginGovernanceRepositoryFactory implements Factory<PluginGovernanceRepository> {
  /**
   * All four providers are stored without resolving them. Nothing is created until get runs, and
   * every get resolves them again.
   */
  private final Provider<PluginStateRepositoryPort> repositoryStatePortProvider;

  private final Provider<PluginV2ActiveRuntimeStore> activeRuntimeStoreProvider;

  private final Provider<PluginFailureStateStore> failureStateStoreProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginRuntimeModule_ProvidePluginGovernanceRepositoryFactory(
      Provider<PluginStateRepositoryPort> repositoryStatePortProvider,
      Provider<PluginV2ActiveRuntimeStore> activeRuntimeStoreProvider,
      Provider<PluginFailureStateStore> failureStateStoreProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.repositoryStatePortProvider = repositoryStatePortProvider;
    this.activeRuntimeStoreProvider = activeRuntimeStoreProvider;
    this.failureStateStoreProvider = failureStateStoreProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginGovernanceRepository get() {
    // Resolution happens left to right, so if one provider throws, those after it are never called
    // and no repository is built.
    return providePluginGovernanceRepository(repositoryStatePortProvider.get(), activeRuntimeStoreProvider.get(), failureStateStoreProvider.get(), logBusProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginGovernanceRepositoryFactory create(
      Provider<PluginStateRepositoryPort> repositoryStatePortProvider,
      Provider<PluginV2ActiveRuntimeStore> activeRuntimeStoreProvider,
      Provider<PluginFailureStateStore> failureStateStoreProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginRuntimeModule_ProvidePluginGovernanceRepositoryFactory(repositoryStatePortProvider, activeRuntimeStoreProvider, failureStateStoreProvider, logBusProvider);
  }

  public static PluginGovernanceRepository providePluginGovernanceRepository(
      PluginStateRepositoryPort repositoryStatePort,
      PluginV2ActiveRuntimeStore activeRuntimeStore, PluginFailureStateStore failureStateStore,
      PluginRuntimeLogBus logBus) {
    // A null repository from the module method causes checkNotNullFromProvides to throw.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginGovernanceRepository(repositoryStatePort, activeRuntimeStore, failureStateStore, logBus));
  }
}
