/*
 * Creates a PluginRepositorySubscriptionManager from a PluginDataWiringFactory, the catalog
 * repository port and a PluginCatalogSynchronizer. Each comes from its provider when get runs and
 * is passed in that order to
 * PluginProvisioningModule.Companion.providePluginRepositorySubscriptionManager, which must not
 * return null. The catalog repository port is the type that providePluginCatalogRepositoryPort
 * builds from a PluginRepositoryPort.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort;
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogSynchronizer;
import com.elverel.android.feature.plugin.runtime.catalog.PluginRepositorySubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginProvisioningModule_Companion_ProvidePluginRepositorySubscriptionManagerFactory implements Factory<PluginRepositorySubscriptionManager> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  private final Provider<PluginCatalogRepositoryPort> repositoryProvider;

  /**
   * Supplies the synchronizer handed to the manager; its type is the one that
   * providePluginCatalogSynchronizer builds.
   */
  private final Provider<PluginCatalogSynchronizer> synchronizerProvider;

  private PluginProvisioningModule_Companion_ProvidePluginRepositorySubscriptionManagerFactory(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginCatalogRepositoryPort> repositoryProvider,
      Provider<PluginCatalogSynchronizer> synchronizerProvider) {
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public PluginRepositorySubscriptionManager get() {
    // Queries all three providers again on every call, in parameter order, so this factory shares
    // nothing between calls itself.
    return providePluginRepositorySubscriptionManager(factoryProvider.get(), repositoryProvider.get(), synchronizerProvider.get());
  }

  public static PluginProvisioningModule_Companion_ProvidePluginRepositorySubscriptionManagerFactory create(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginCatalogRepositoryPort> repositoryProvider,
      Provider<PluginCatalogSynchronizer> synchronizerProvider) {
    return new PluginProvisioningModule_Companion_ProvidePluginRepositorySubscriptionManagerFactory(factoryProvider, repositoryProvider, synchronizerProvider);
  }

  public static PluginRepositorySubscriptionManager providePluginRepositorySubscriptionManager(
      PluginDataWiringFactory factory, PluginCatalogRepositoryPort repository,
      PluginCatalogSynchronizer synchronizer) {
    // If the Companion method returns null, this throws, so callers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(PluginProvisioningModule.Companion.providePluginRepositorySubscriptionManager(factory, repository, synchronizer));
  }
}
