/*
 * Exposes GeofenceActiveCapabilityFacadeAdapter under the GeofenceActiveCapabilityFacade
 * interface. get() obtains an adapter from its provider and passes it through
 * GeofenceRepositoryBindings.provideGeofenceActiveCapabilityFacade, so code that injects the
 * facade type receives whatever that binding method returns for the adapter.
 */
package com.elverel.android.app.integration.geofence;

import com.elverel.android.feature.plugin.domain.runtime.GeofenceActiveCapabilityFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofenceRepositoryBindings_ProvideGeofenceActiveCapabilityFacadeFactory implements Factory<GeofenceActiveCapabilityFacade> {
  private final Provider<GeofenceActiveCapabilityFacadeAdapter> adapterProvider;

  private GeofenceRepositoryBindings_ProvideGeofenceActiveCapabilityFacadeFactory(
      Provider<GeofenceActiveCapabilityFacadeAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public GeofenceActiveCapabilityFacade get() {
    return provideGeofenceActiveCapabilityFacade(adapterProvider.get());
  }

  public static GeofenceRepositoryBindings_ProvideGeofenceActiveCapabilityFacadeFactory create(
      Provider<GeofenceActiveCapabilityFacadeAdapter> adapterProvider) {
    return new GeofenceRepositoryBindings_ProvideGeofenceActiveCapabilityFacadeFactory(adapterProvider);
  }

  public static GeofenceActiveCapabilityFacade provideGeofenceActiveCapabilityFacade(
      GeofenceActiveCapabilityFacadeAdapter adapter) {
    // The binding method's return value is checked for null, so a binding that yields null fails
    // at injection time instead of inside plugin runtime code.
    return Preconditions.checkNotNullFromProvides(GeofenceRepositoryBindings.INSTANCE.provideGeofenceActiveCapabilityFacade(adapter));
  }
}
