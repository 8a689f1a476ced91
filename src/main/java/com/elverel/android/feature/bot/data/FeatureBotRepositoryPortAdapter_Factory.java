/*
 * Wraps a FeatureBotRepositoryStore in a FeatureBotRepositoryPortAdapter. get takes one store from
 * repositoryProvider and passes it to newInstance, which calls the adapter's constructor.
 */
package com.elverel.android.feature.bot.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureBotRepositoryPortAdapter_Factory implements Factory<FeatureBotRepositoryPortAdapter> {
  private final Provider<FeatureBotRepositoryStore> repositoryProvider;

  private FeatureBotRepositoryPortAdapter_Factory(
      Provider<FeatureBotRepositoryStore> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeatureBotRepositoryPortAdapter get() {
    // A new adapter is built on every call; whether the store it wraps is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static FeatureBotRepositoryPortAdapter_Factory create(
      Provider<FeatureBotRepositoryStore> repositoryProvider) {
    return new FeatureBotRepositoryPortAdapter_Factory(repositoryProvider);
  }

  public static FeatureBotRepositoryPortAdapter newInstance(FeatureBotRepositoryStore repository) {
    return new FeatureBotRepositoryPortAdapter(repository);
  }
}
