/*
 * Dagger factory that supplies a ProviderRepositoryPort. get resolves a
 * FeatureProviderRepositoryPortAdapter and hands it to
 * ProviderRepositoryBindings.INSTANCE.provideProviderRepositoryPort, which returns it as the port
 * type.
 */
package com.elverel.android.app.integration.provider;

import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProviderRepositoryBindings_ProvideProviderRepositoryPortFactory implements Factory<ProviderRepositoryPort> {
  private final Provider<FeatureProviderRepositoryPortAdapter> adapterProvider;

  private ProviderRepositoryBindings_ProvideProviderRepositoryPortFactory(
      Provider<FeatureProviderRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ProviderRepositoryPort get() {
    // The adapter is fetched from its provider on each call; this factory adds no caching, so
    // sharing depends on how the adapter's binding is scoped.
    return provideProviderRepositoryPort(adapterProvider.get());
  }

  public static ProviderRepositoryBindings_ProvideProviderRepositoryPortFactory create(
      Provider<FeatureProviderRepositoryPortAdapter> adapterProvider) {
    return new ProviderRepositoryBindings_ProvideProviderRepositoryPortFactory(adapterProvider);
  }

  public static ProviderRepositoryPort provideProviderRepositoryPort(
      FeatureProviderRepositoryPortAdapter adapter) {
    // checkNotNullFromProvides throws if the binding method returns null, so consumers of
    // ProviderRepositoryPort never see null.
    return Preconditions.checkNotNullFromProvides(ProviderRepositoryBindings.INSTANCE.provideProviderRepositoryPort(adapter));
  }
}
