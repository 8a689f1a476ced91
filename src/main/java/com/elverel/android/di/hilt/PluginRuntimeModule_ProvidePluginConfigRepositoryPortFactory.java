/*
 * Derives a PluginConfigRepositoryPort from a PluginRepositoryPort through
 * providePluginConfigRepositoryPort on PluginRuntimeModule's INSTANCE object, and refuses a null
 * result. It mirrors the catalog port factory, which takes the same repository type, so the config
 * and catalog views come from a repository of that one type.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginConfigRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginConfigRepositoryPortFactory implements Factory<PluginConfigRepositoryPort> {
  private final Provider<PluginRepositoryPort> repositoryProvider;

  private PluginRuntimeModule_ProvidePluginConfigRepositoryPortFactory(
      Provider<PluginRepositoryPort> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PluginConfigRepositoryPort get() {
    // Asks the repository provider again each time, so this factory itself keeps no port between
    // calls.
    return providePluginConfigRepositoryPort(repositoryProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginConfigRepositoryPortFactory create(
      Provider<PluginRepositoryPort> repositoryProvider) {
    return new PluginRuntimeModule_ProvidePluginConfigRepositoryPortFactory(repositoryProvider);
  }

  public static PluginConfigRepositoryPort providePluginConfigRepositoryPort(
      PluginRepositoryPort repository) {
    // Throws when the module yields null, so the config port handed out is never null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginConfigRepositoryPort(repository));
  }
}
