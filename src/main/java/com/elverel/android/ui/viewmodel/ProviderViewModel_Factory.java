/*
 * Builds ProviderViewModel instances from three injected providers for the provider repository,
 * config repository and provider runtime. create captures the providers once; each get call
 * resolves all three and passes them in constructor order to newInstance.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProviderViewModel_Factory implements Factory<ProviderViewModel> {
  private final Provider<ProviderRepositoryPort> providerRepositoryProvider;

  private final Provider<ConfigRepositoryPort> configRepositoryProvider;

  private final Provider<ProviderRuntimePort> providerRuntimeProvider;

  private ProviderViewModel_Factory(Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRuntimePort> providerRuntimeProvider) {
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.providerRuntimeProvider = providerRuntimeProvider;
  }

  /**
   * Resolves every provider on each call, so two view models share a dependency only if its
   * provider returns the same object.
   */
  @Override
  public ProviderViewModel get() {
    return newInstance(providerRepositoryProvider.get(), configRepositoryProvider.get(), providerRuntimeProvider.get());
  }

  /**
   * This is the public entry point, because the constructor is private.
   */
  public static ProviderViewModel_Factory create(
      Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRuntimePort> providerRuntimeProvider) {
    return new ProviderViewModel_Factory(providerRepositoryProvider, configRepositoryProvider, providerRuntimeProvider);
  }

  /**
   * Constructs directly from resolved values, for callers that already hold them.
   */
  public static ProviderViewModel newInstance(ProviderRepositoryPort providerRepository,
      ConfigRepositoryPort configRepository, ProviderRuntimePort providerRuntime) {
    return new ProviderViewModel(providerRepository, configRepository, providerRuntime);
  }
}
