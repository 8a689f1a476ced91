/*
 * Exposes GeofenceMessageDeliveryPortAdapter as the GeofenceMessageDeliveryPort interface. get()
 * resolves the adapter from its provider and routes it through
 * GeofenceRepositoryBindings.provideGeofenceMessageDeliveryPort, so consumers of the port type
 * depend on the interface only.
 */
package com.elverel.android.app.integration.geofence;

import com.elverel.android.feature.geofence.domain.runtime.GeofenceMessageDeliveryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofenceRepositoryBindings_ProvideGeofenceMessageDeliveryPortFactory implements Factory<GeofenceMessageDeliveryPort> {
  private final Provider<GeofenceMessageDeliveryPortAdapter> adapterProvider;

  private GeofenceRepositoryBindings_ProvideGeofenceMessageDeliveryPortFactory(
      Provider<GeofenceMessageDeliveryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public GeofenceMessageDeliveryPort get() {
    return provideGeofenceMessageDeliveryPort(adapterProvider.get());
  }

  public static GeofenceRepositoryBindings_ProvideGeofenceMessageDeliveryPortFactory create(
      Provider<GeofenceMessageDeliveryPortAdapter> adapterProvider) {
    return new GeofenceRepositoryBindings_ProvideGeofenceMessageDeliveryPortFactory(adapterProvider);
  }

  public static GeofenceMessageDeliveryPort provideGeofenceMessageDeliveryPort(
      GeofenceMessageDeliveryPortAdapter adapter) {
    // A null from the binding method throws here, so consumers of GeofenceMessageDeliveryPort
    // never receive null through this path.
    return Preconditions.checkNotNullFromProvides(GeofenceRepositoryBindings.INSTANCE.provideGeofenceMessageDeliveryPort(adapter));
  }
}
