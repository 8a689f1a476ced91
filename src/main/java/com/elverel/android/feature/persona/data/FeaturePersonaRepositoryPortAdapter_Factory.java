/*
 * Supplies FeaturePersonaRepositoryPortAdapter instances, each wrapping a
 * FeaturePersonaRepositoryStore taken from a provider.
 */
package com.elverel.android.feature.persona.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeaturePersonaRepositoryPortAdapter_Factory implements Factory<FeaturePersonaRepositoryPortAdapter> {
  /**
   * Held unresolved so the store is looked up only when get() runs, not when this factory is
   * created.
   */
  private final Provider<FeaturePersonaRepositoryStore> repositoryProvider;

  private FeaturePersonaRepositoryPortAdapter_Factory(
      Provider<FeaturePersonaRepositoryStore> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call makes a new adapter. If the store binding is scoped, those adapters share one store.
   */
  @Override
  public FeaturePersonaRepositoryPortAdapter get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeaturePersonaRepositoryPortAdapter_Factory create(
      Provider<FeaturePersonaRepositoryStore> repositoryProvider) {
    return new FeaturePersonaRepositoryPortAdapter_Factory(repositoryProvider);
  }

  public static FeaturePersonaRepositoryPortAdapter newInstance(
      FeaturePersonaRepositoryStore repository) {
    return new FeaturePersonaRepositoryPortAdapter(repository);
  }
}
