/*
 * Creates GeofencePlayServicesAvailability instances from an Android Context. The create method
 * captures the context provider. Each get() resolves it and calls the constructor through
 * newInstance, so every call returns a new object.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofencePlayServicesAvailability_Factory implements Factory<GeofencePlayServicesAvailability> {
  private final Provider<Context> contextProvider;

  private GeofencePlayServicesAvailability_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencePlayServicesAvailability get() {
    return newInstance(contextProvider.get());
  }

  public static GeofencePlayServicesAvailability_Factory create(Provider<Context> contextProvider) {
    return new GeofencePlayServicesAvailability_Factory(contextProvider);
  }

  /**
   * Direct construction path when a Context is already available.
   */
  public static GeofencePlayServicesAvailability newInstance(Context context) {
    return new GeofencePlayServicesAvailability(context);
  }
}
