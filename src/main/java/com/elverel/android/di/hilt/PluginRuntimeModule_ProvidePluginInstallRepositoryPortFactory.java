/*
 * Supplies the PluginInstallRepositoryPort binding by deriving it from a PluginRepositoryPort
 * through PluginRuntimeModule.INSTANCE.providePluginInstallRepositoryPort, so install-side code
 * reaches the general plugin repository.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginInstallRepositoryPortFactory implements Factory<PluginInstallRepositoryPort> {
  /**
   * Resolved on every get, so the install port is built from whichever repository the provider
   * currently yields.
   */
  private final Provider<PluginRepositoryPort> repositoryProvider;

  private PluginRuntimeModule_ProvidePluginInstallRepositoryPortFactory(
      Provider<PluginRepositoryPort> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PluginInstallRepositoryPort get() {
    return providePluginInstallRepositoryPort(repositoryProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginInstallRepositoryPortFactory create(
      Provider<PluginRepositoryPort> repositoryProvider) {
    return new PluginRuntimeModule_ProvidePluginInstallRepositoryPortFactory(repositoryProvider);
  }

  public static PluginInstallRepositoryPort providePluginInstallRepositoryPort(
      PluginRepositoryPort repository) {
    // checkNotNullFromProvides throws when the module returns null for the install port.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginInstallRepositoryPort(repository));
  }
}
