/*
 * Builds GeofenceRegistrationCoordinator, which combines a rule repository, a permission-status
 * port, a Play Services availability check, a registration backend and a logger. The create method
 * stores one provider per dependency. The get() method resolves all five in that order and hands
 * them to newInstance, which calls the coordinator constructor. Nothing is cached, so each get()
 * returns a new coordinator. Sharing of its dependencies is decided by the scope of each provider.
 */
package com.elverel.android.feature.geofence.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceRegistrationCoordinator_Factory implements Factory<GeofenceRegistrationCoordinator> {
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  private final Provider<GeofencePermissionStatusPort> permissionStatusPortProvider;

  /**
   * The availability check is requested as the concrete GeofencePlayServicesAvailability class, so
   * the binding for that class alone decides which object the coordinator receives.
   */
  private final Provider<GeofencePlayServicesAvailability> playServicesAvailabilityProvider;

  /**
   * The backend is requested as GeofenceRegistrationBackend, not as the Android backend class
   * built in this package. Which implementation arrives is decided by the binding for that type.
   */
  private final Provider<GeofenceRegistrationBackend> backendProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private GeofenceRegistrationCoordinator_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofencePlayServicesAvailability> playServicesAvailabilityProvider,
      Provider<GeofenceRegistrationBackend> backendProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.permissionStatusPortProvider = permissionStatusPortProvider;
    this.playServicesAvailabilityProvider = playServicesAvailabilityProvider;
    this.backendProvider = backendProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public GeofenceRegistrationCoordinator get() {
    // All five providers are resolved on each call, in declaration order. If any of them throws,
    // the exception leaves get() and no coordinator is created.
    return newInstance(repositoryProvider.get(), permissionStatusPortProvider.get(), playServicesAvailabilityProvider.get(), backendProvider.get(), runtimeLoggerProvider.get());
  }

  public static GeofenceRegistrationCoordinator_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofencePlayServicesAvailability> playServicesAvailabilityProvider,
      Provider<GeofenceRegistrationBackend> backendProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new GeofenceRegistrationCoordinator_Factory(repositoryProvider, permissionStatusPortProvider, playServicesAvailabilityProvider, backendProvider, runtimeLoggerProvider);
  }

  /**
   * Static path for callers holding resolved dependencies. The parameter order matches the
   * coordinator constructor and is the same order get() uses.
   */
  public static GeofenceRegistrationCoordinator newInstance(GeofenceRuleRepositoryPort repository,
      GeofencePermissionStatusPort permissionStatusPort,
      GeofencePlayServicesAvailability playServicesAvailability,
      GeofenceRegistrationBackend backend, RuntimeLogger runtimeLogger) {
    return new GeofenceRegistrationCoordinator(repository, permissionStatusPort, playServicesAvailability, backend, runtimeLogger);
  }
}
