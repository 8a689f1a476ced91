/*
 * Supplies ConfigGeofenceBindingViewModel objects by pairing the geofence rule repository with a
 * ConfigGeofenceBindingController. get() asks both providers anew on each call and hands the
 * results to newInstance, so nothing is cached in this factory.
 */
package com.elverel.android.ui.config.geofence;

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigGeofenceBindingViewModel_Factory implements Factory<ConfigGeofenceBindingViewModel> {
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  private final Provider<ConfigGeofenceBindingController> controllerProvider;

  private ConfigGeofenceBindingViewModel_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<ConfigGeofenceBindingController> controllerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ConfigGeofenceBindingViewModel get() {
    // The repository is resolved before the controller; if either provider throws, no view model
    // is created.
    return newInstance(repositoryProvider.get(), controllerProvider.get());
  }

  public static ConfigGeofenceBindingViewModel_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<ConfigGeofenceBindingController> controllerProvider) {
    return new ConfigGeofenceBindingViewModel_Factory(repositoryProvider, controllerProvider);
  }

  /**
   * Lets callers skip the providers and pass ready instances directly to the view model
   * constructor.
   */
  public static ConfigGeofenceBindingViewModel newInstance(GeofenceRuleRepositoryPort repository,
      ConfigGeofenceBindingController controller) {
    return new ConfigGeofenceBindingViewModel(repository, controller);
  }
}
