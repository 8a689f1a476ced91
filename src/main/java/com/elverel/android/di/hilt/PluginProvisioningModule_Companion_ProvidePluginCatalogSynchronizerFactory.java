/*
 * Assembles a PluginCatalogSynchronizer from four collaborators: a PluginDataWiringFactory, the
 * catalog repository port, a catalog fetcher and the runtime log bus. get resolves them in that
 * order and forwards them to the Companion object of PluginProvisioningModule, then checks the
 * result for null. PluginCatalogSynchronizer is also the type that the subscription manager
 * factory takes as its synchronizer input.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogFetcher;
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginProvisioningModule_Companion_ProvidePluginCatalogSynchronizerFactory implements Factory<PluginCatalogSynchronizer> {
  /**
   * Supplies the wiring factory that the Companion method receives as its first argument. The
   * installer, install intent and subscription manager factories take the same type.
   */
  private final Provider<PluginDataWiringFactory> factoryProvider;

  private final Provider<PluginCatalogRepositoryPort> repositoryProvider;

  private final Provider<PluginCatalogFetcher> fetcherProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginProvisioningModule_Companion_ProvidePluginCatalogSynchronizerFactory(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginCatalogRepositoryPort> repositoryProvider,
      Provider<PluginCatalogFetcher> fetcherProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.fetcherProvider = fetcherProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginCatalogSynchronizer get() {
    // All four providers are queried on every call, and this factory holds no built instance.
    return providePluginCatalogSynchronizer(factoryProvider.get(), repositoryProvider.get(), fetcherProvider.get(), logBusProvider.get());
  }

  public static PluginProvisioningModule_Companion_ProvidePluginCatalogSynchronizerFactory create(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginCatalogRepositoryPort> repositoryProvider,
      Provider<PluginCatalogFetcher> fetcherProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginProvisioningModule_Companion_ProvidePluginCatalogSynchronizerFactory(factoryProvider, repositoryProvider, fetcherProvider, logBusProvider);
  }

  public static PluginCatalogSynchronizer providePluginCatalogSynchronizer(
      PluginDataWiringFactory factory, PluginCatalogRepositoryPort repository,
      PluginCatalogFetcher fetcher, PluginRuntimeLogBus logBus) {
    // A null from the Companion method is turned into an exception, so get never returns a null
    // synchronizer.
    return Preconditions.checkNotNullFromProvides(PluginProvisioningModule.Companion.providePluginCatalogSynchronizer(factory, repository, fetcher, logBus));
  }
}
