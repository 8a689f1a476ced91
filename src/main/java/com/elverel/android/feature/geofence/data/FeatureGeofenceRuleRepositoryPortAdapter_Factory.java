/*
 * Builds FeatureGeofenceRuleRepositoryPortAdapter instances for Dagger. The get() method pulls a
 * store from the provider and hands it to newInstance, which calls the adapter constructor. The
 * create method only captures the provider. Because each get() asks the provider again, whether
 * adapters share one store depends on how the provider is scoped.
 */
package com.elverel.android.feature.geofence.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureGeofenceRuleRepositoryPortAdapter_Factory implements Factory<FeatureGeofenceRuleRepositoryPortAdapter> {
  private final Provider<FeatureGeofenceRuleRepositoryStore> repositoryProvider;

  private FeatureGeofenceRuleRepositoryPortAdapter_Factory(
      Provider<FeatureGeofenceRuleRepositoryStore> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeatureGeofenceRuleRepositoryPortAdapter get() {
    // The provider is resolved on every call, so each call yields a new adapter.
    return newInstance(repositoryProvider.get());
  }

  public static FeatureGeofenceRuleRepositoryPortAdapter_Factory create(
      Provider<FeatureGeofenceRuleRepositoryStore> repositoryProvider) {
    return new FeatureGeofenceRuleRepositoryPortAdapter_Factory(repositoryProvider);
  }

  public static FeatureGeofenceRuleRepositoryPortAdapter newInstance(
      FeatureGeofenceRuleRepositoryStore repository) {
    return new FeatureGeofenceRuleRepositoryPortAdapter(repository);
  }
}
