/*
 * Supplies HiltGeofenceRuntimeReconciliationPort instances from a GeofenceRegistrationCoordinator
 * and a RuntimeLogger. Both are held as providers and resolved only when get() runs.
 */
package com.elverel.android.feature.geofence.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltGeofenceRuntimeReconciliationPort_Factory implements Factory<HiltGeofenceRuntimeReconciliationPort> {
  private final Provider<GeofenceRegistrationCoordinator> coordinatorProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * The constructor is private, so instances come from create, which passes the providers through
   * unchanged.
   */
  private HiltGeofenceRuntimeReconciliationPort_Factory(
      Provider<GeofenceRegistrationCoordinator> coordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  /**
   * Each call resolves both providers, coordinator first, and constructs a new port. Nothing is
   * cached here.
   */
  @Override
  public HiltGeofenceRuntimeReconciliationPort get() {
    return newInstance(coordinatorProvider.get(), runtimeLoggerProvider.get());
  }

  public static HiltGeofenceRuntimeReconciliationPort_Factory create(
      Provider<GeofenceRegistrationCoordinator> coordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new HiltGeofenceRuntimeReconciliationPort_Factory(coordinatorProvider, runtimeLoggerProvider);
  }

  /**
   * Parameters follow the order of the port's constructor. The two types differ, so swapping them
   * fails to compile rather than silently binding the wrong value.
   */
  public static HiltGeofenceRuntimeReconciliationPort newInstance(
      GeofenceRegistrationCoordinator coordinator, RuntimeLogger runtimeLogger) {
    return new HiltGeofenceRuntimeReconciliationPort(coordinator, runtimeLogger);
  }
}
