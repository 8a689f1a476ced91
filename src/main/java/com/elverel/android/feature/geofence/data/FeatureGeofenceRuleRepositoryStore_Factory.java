/*
 * Supplies FeatureGeofenceRuleRepositoryStore instances. The get() method asks daoProvider for a
 * GeofenceRuleDao and passes it to newInstance, which constructs the store. The factory caches
 * nothing, so each get() returns a new store.
 */
package com.elverel.android.feature.geofence.data;

import com.elverel.android.data.db.geofence.GeofenceRuleDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureGeofenceRuleRepositoryStore_Factory implements Factory<FeatureGeofenceRuleRepositoryStore> {
  private final Provider<GeofenceRuleDao> daoProvider;

  private FeatureGeofenceRuleRepositoryStore_Factory(Provider<GeofenceRuleDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public FeatureGeofenceRuleRepositoryStore get() {
    return newInstance(daoProvider.get());
  }

  public static FeatureGeofenceRuleRepositoryStore_Factory create(
      Provider<GeofenceRuleDao> daoProvider) {
    return new FeatureGeofenceRuleRepositoryStore_Factory(daoProvider);
  }

  /**
   * Direct construction path for a caller that already holds a DAO; no provider is involved.
   */
  public static FeatureGeofenceRuleRepositoryStore newInstance(GeofenceRuleDao dao) {
    return new FeatureGeofenceRuleRepositoryStore(dao);
  }
}
