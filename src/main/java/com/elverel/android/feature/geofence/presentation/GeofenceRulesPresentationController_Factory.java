package com.elverel.android.feature.geofence.presentation;

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The controller depends on the domain port, not on the data-layer adapter. Which implementation
 * arrives is settled by whoever supplies the provider.
 */
public final class GeofenceRulesPresentationController_Factory implements Factory<GeofenceRulesPresentationController> {
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  /**
   * Private, so instances come only from create().
   */
  private GeofenceRulesPresentationController_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GeofenceRulesPresentationController get() {
    return newInstance(repositoryProvider.get());
  }

  public static GeofenceRulesPresentationController_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider) {
    return new GeofenceRulesPresentationController_Factory(repositoryProvider);
  }

  public static GeofenceRulesPresentationController newInstance(
      GeofenceRuleRepositoryPort repository) {
    return new GeofenceRulesPresentationController(repository);
  }
}
