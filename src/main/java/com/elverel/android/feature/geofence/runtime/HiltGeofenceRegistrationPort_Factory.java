/*
 * Supplies HiltGeofenceRegistrationPort instances, each wrapping the
 * GeofenceRegistrationCoordinator that the provider returns at that moment.
 */
package com.elverel.android.feature.geofence.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltGeofenceRegistrationPort_Factory implements Factory<HiltGeofenceRegistrationPort> {
  private final Provider<GeofenceRegistrationCoordinator> coordinatorProvider;

  private HiltGeofenceRegistrationPort_Factory(
      Provider<GeofenceRegistrationCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  /**
   * Resolves the coordinator on every call and builds a new port around it. Whether ports share a
   * coordinator depends on that binding's scope.
   */
  @Override
  public HiltGeofenceRegistrationPort get() {
    return newInstance(coordinatorProvider.get());
  }

  public static HiltGeofenceRegistrationPort_Factory create(
      Provider<GeofenceRegistrationCoordinator> coordinatorProvider) {
    return new HiltGeofenceRegistrationPort_Factory(coordinatorProvider);
  }

  /**
   * Builds a port directly for callers that already hold a coordinator.
   */
  public static HiltGeofenceRegistrationPort newInstance(
      GeofenceRegistrationCoordinator coordinator) {
    return new HiltGeofenceRegistrationPort(coordinator);
  }
}
