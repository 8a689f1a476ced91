/*
 * Assembles a GeofenceActiveCapabilityFacadeAdapter from five collaborators: the geofence rule
 * repository, the config and bot repositories, a permission-status port and a runtime
 * reconciliation port. create() stores one provider for each collaborator, get() resolves all five
 * and forwards them to newInstance(), and newInstance() calls the adapter constructor. Nothing is
 * cached in this class, so each get() builds a new adapter, while the collaborators themselves are
 * shared or fresh as their own providers decide.
 */
package com.elverel.android.app.integration.geofence;

import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceActiveCapabilityFacadeAdapter_Factory implements Factory<GeofenceActiveCapabilityFacadeAdapter> {
  /**
   * Each collaborator is held as an unresolved provider so that none of them is created until an
   * adapter is actually requested.
   */
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  private final Provider<ConfigRepositoryPort> configRepositoryPortProvider;

  private final Provider<BotRepositoryPort> botRepositoryPortProvider;

  private final Provider<GeofencePermissionStatusPort> permissionStatusPortProvider;

  private final Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider;

  private GeofenceActiveCapabilityFacadeAdapter_Factory(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider,
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryPortProvider = configRepositoryPortProvider;
    this.botRepositoryPortProvider = botRepositoryPortProvider;
    this.permissionStatusPortProvider = permissionStatusPortProvider;
    this.reconciliationPortProvider = reconciliationPortProvider;
  }

  @Override
  public GeofenceActiveCapabilityFacadeAdapter get() {
    // Java evaluates these arguments left to right, so the providers are queried in
    // constructor-parameter order. If one throws, the later providers are never asked and no
    // adapter is built.
    return newInstance(repositoryProvider.get(), configRepositoryPortProvider.get(), botRepositoryPortProvider.get(), permissionStatusPortProvider.get(), reconciliationPortProvider.get());
  }

  public static GeofenceActiveCapabilityFacadeAdapter_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider,
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofenceRuntimeReconciliationPort> reconciliationPortProvider) {
    return new GeofenceActiveCapabilityFacadeAdapter_Factory(repositoryProvider, configRepositoryPortProvider, botRepositoryPortProvider, permissionStatusPortProvider, reconciliationPortProvider);
  }

  public static GeofenceActiveCapabilityFacadeAdapter newInstance(
      GeofenceRuleRepositoryPort repository, ConfigRepositoryPort configRepositoryPort,
      BotRepositoryPort botRepositoryPort, GeofencePermissionStatusPort permissionStatusPort,
      GeofenceRuntimeReconciliationPort reconciliationPort) {
    // The adapter receives the five ports in this fixed order. A change to its constructor
    // signature needs matching changes in newInstance, create, get and the fields.
    return new GeofenceActiveCapabilityFacadeAdapter(repository, configRepositoryPort, botRepositoryPort, permissionStatusPort, reconciliationPort);
  }
}
