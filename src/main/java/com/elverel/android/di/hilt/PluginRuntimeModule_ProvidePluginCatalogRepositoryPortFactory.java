/*
 * Narrows a PluginRepositoryPort into a PluginCatalogRepositoryPort by passing it to
 * providePluginCatalogRepositoryPort on PluginRuntimeModule's INSTANCE object, with a null check
 * on the result. The config port factory takes the same PluginRepositoryPort type, so both ports
 * are derived from a repository of that one type.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginCatalogRepositoryPortFactory implements Factory<PluginCatalogRepositoryPort> {
  private final Provider<PluginRepositoryPort> repositoryProvider;

  private PluginRuntimeModule_ProvidePluginCatalogRepositoryPortFactory(
      Provider<PluginRepositoryPort> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PluginCatalogRepositoryPort get() {
    // The repository is resolved again on each call, so any sharing depends on the provider passed
    // to create.
    return providePluginCatalogRepositoryPort(repositoryProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginCatalogRepositoryPortFactory create(
      Provider<PluginRepositoryPort> repositoryProvider) {
    return new PluginRuntimeModule_ProvidePluginCatalogRepositoryPortFactory(repositoryProvider);
  }

  public static PluginCatalogRepositoryPort providePluginCatalogRepositoryPort(
      PluginRepositoryPort repository) {
    // A null catalog port from the module is turned into an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginCatalogRepositoryPort(repository));
  }
}
