/*
 * Builds ConfigGeofenceBindingController instances for Dagger from a geofence rule repository and
 * a runtime reconciliation port. create() stores the two providers, get() resolves both on every
 * call, and newInstance passes them straight to the controller constructor.
 */
package com.elverel.android.ui.config.geofence;

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigGeofenceBindingController_Factory implements Factory<ConfigGeofenceBindingController> {
  /**
   * Queried on each get(), so whether controllers share one repository depends on how that binding
   * is scoped.
   */
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  private final Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider;

  private ConfigGeofenceBindingController_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    this.repositoryProvider = repositoryProvider;
    this.reconciliationPortProvider = reconciliationPortProvider;
  }

  @Override
  public ConfigGeofenceBindingController get() {
    // Arguments follow the controller constructor's order, repository first and reconciliation
    // port second; Java resolves them left to right.
    return newInstance(repositoryProvider.get(), reconciliationPortProvider.get());
  }

  /**
   * The only way to obtain this factory, since its constructor is private.
   */
  public static ConfigGeofenceBindingController_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    return new ConfigGeofenceBindingController_Factory(repositoryProvider, reconciliationPortProvider);
  }

  public static ConfigGeofenceBindingController newInstance(
      GeofenceRuleRepositoryPort repository, GeofenceRuntimeReconciliationPort reconciliationPort) {
    return new ConfigGeofenceBindingController(repository, reconciliationPort);
  }
}
