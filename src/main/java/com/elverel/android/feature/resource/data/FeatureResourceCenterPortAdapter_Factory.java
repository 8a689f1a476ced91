/*
 * Builds FeatureResourceCenterPortAdapter instances for Dagger. get pulls a
 * FeatureResourceCenterRepositoryStore from the held provider on every call and hands it to
 * newInstance, so whether the store is shared or fresh depends on how that provider is scoped.
 */
package com.elverel.android.feature.resource.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureResourceCenterPortAdapter_Factory implements Factory<FeatureResourceCenterPortAdapter> {
  /**
   * Queried once per get call and never at construction, so the store is resolved lazily.
   */
  private final Provider<FeatureResourceCenterRepositoryStore> repositoryProvider;

  private FeatureResourceCenterPortAdapter_Factory(
      Provider<FeatureResourceCenterRepositoryStore> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeatureResourceCenterPortAdapter get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeatureResourceCenterPortAdapter_Factory create(
      Provider<FeatureResourceCenterRepositoryStore> repositoryProvider) {
    return new FeatureResourceCenterPortAdapter_Factory(repositoryProvider);
  }

  public static FeatureResourceCenterPortAdapter newInstance(
      FeatureResourceCenterRepositoryStore repository) {
    return new FeatureResourceCenterPortAdapter(repository);
  }
}
