/*
 * Supplies a ConfigRepositoryPort by resolving a FeatureConfigRepositoryPortAdapter from the
 * stored provider and passing it to ConfigRepositoryBindings.INSTANCE.provideConfigRepositoryPort.
 * The provider is read only when get runs, never in create or the constructor.
 */
package com.elverel.android.app.integration.config;

import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigRepositoryBindings_ProvideConfigRepositoryPortFactory implements Factory<ConfigRepositoryPort> {
  private final Provider<FeatureConfigRepositoryPortAdapter> adapterProvider;

  private ConfigRepositoryBindings_ProvideConfigRepositoryPortFactory(
      Provider<FeatureConfigRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ConfigRepositoryPort get() {
    return provideConfigRepositoryPort(adapterProvider.get());
  }

  public static ConfigRepositoryBindings_ProvideConfigRepositoryPortFactory create(
      Provider<FeatureConfigRepositoryPortAdapter> adapterProvider) {
    return new ConfigRepositoryBindings_ProvideConfigRepositoryPortFactory(adapterProvider);
  }

  public static ConfigRepositoryPort provideConfigRepositoryPort(
      FeatureConfigRepositoryPortAdapter adapter) {
    // If the binding method returns null, checkNotNullFromProvides throws instead of handing null
    // to the caller, so a misbehaving binding fails here rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(ConfigRepositoryBindings.INSTANCE.provideConfigRepositoryPort(adapter));
  }
}
