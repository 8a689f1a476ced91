/*
 * Creates GeofenceRulesPresentationController instances wired to a rule repository port and a
 * runtime reconciliation port. The create method stores the two providers. The get() method
 * resolves both and passes them to newInstance, which calls the controller constructor. No
 * controller is kept here, so each get() builds a new one.
 */
package com.elverel.android.feature.geofence.presentation;

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceRulesPresentationController_Factory implements Factory<GeofenceRulesPresentationController> {
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  private final Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider;

  private GeofenceRulesPresentationController_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    this.repositoryProvider = repositoryProvider;
    this.reconciliationPortProvider = reconciliationPortProvider;
  }

  @Override
  public GeofenceRulesPresentationController get() {
    // Both providers are queried on every call, repository first and then the reconciliation port.
    // A scoped binding behind either provider hands the same object to every controller.
    return newInstance(repositoryProvider.get(), reconciliationPortProvider.get());
  }

  public static GeofenceRulesPresentationController_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    return new GeofenceRulesPresentationController_Factory(repositoryProvider, reconciliationPortProvider);
  }

  /**
   * The argument order matches the controller constructor: repository first, reconciliation port
   * second. This lets a caller build a controller from values it has already resolved.
   */
  public static GeofenceRulesPresentationController newInstance(
      GeofenceRuleRepositoryPort repository, GeofenceRuntimeReconciliationPort reconciliationPort) {
    return new GeofenceRulesPresentationController(repository, reconciliationPort);
  }
}
