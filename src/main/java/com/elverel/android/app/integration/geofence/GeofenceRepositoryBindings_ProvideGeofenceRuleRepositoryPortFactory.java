/*
 * Exposes FeatureGeofenceRuleRepositoryPortAdapter from the geofence data layer as the
 * domain-level GeofenceRuleRepositoryPort. get() resolves the adapter from its provider and routes
 * it through GeofenceRepositoryBindings.provideGeofenceRuleRepositoryPort. This is the path by
 * which consumers that ask for the repository port reach the data-layer adapter.
 */
package com.elverel.android.app.integration.geofence;

import com.elverel.android.feature.geofence.data.FeatureGeofenceRuleRepositoryPortAdapter;
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofenceRepositoryBindings_ProvideGeofenceRuleRepositoryPortFactory implements Factory<GeofenceRuleRepositoryPort> {
  private final Provider<FeatureGeofenceRuleRepositoryPortAdapter> adapterProvider;

  private GeofenceRepositoryBindings_ProvideGeofenceRuleRepositoryPortFactory(
      Provider<FeatureGeofenceRuleRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public GeofenceRuleRepositoryPort get() {
    return provideGeofenceRuleRepositoryPort(adapterProvider.get());
  }

  public static GeofenceRepositoryBindings_ProvideGeofenceRuleRepositoryPortFactory create(
      Provider<FeatureGeofenceRuleRepositoryPortAdapter> adapterProvider) {
    return new GeofenceRepositoryBindings_ProvideGeofenceRuleRepositoryPortFactory(adapterProvider);
  }

  public static GeofenceRuleRepositoryPort provideGeofenceRuleRepositoryPort(
      FeatureGeofenceRuleRepositoryPortAdapter adapter) {
    // The binding method's result is checked for null, so a missing repository port throws here
    // instead of failing later in a consumer.
    return Preconditions.checkNotNullFromProvides(GeofenceRepositoryBindings.INSTANCE.provideGeofenceRuleRepositoryPort(adapter));
  }
}
