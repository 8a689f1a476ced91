/*
 * Produces AndroidGeofenceCurrentLocationPort objects from an Android Context and a
 * permission-status port. The create method only captures the providers, so nothing is resolved
 * until get() runs. Then the context is resolved first and the permission port second, and
 * newInstance passes both to the constructor. Each call yields a new port.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidGeofenceCurrentLocationPort_Factory implements Factory<AndroidGeofenceCurrentLocationPort> {
  private final Provider<Context> contextProvider;

  private final Provider<GeofencePermissionStatusPort> permissionStatusPortProvider;

  private AndroidGeofenceCurrentLocationPort_Factory(Provider<Context> contextProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider) {
    this.contextProvider = contextProvider;
    this.permissionStatusPortProvider = permissionStatusPortProvider;
  }

  @Override
  public AndroidGeofenceCurrentLocationPort get() {
    return newInstance(contextProvider.get(), permissionStatusPortProvider.get());
  }

  public static AndroidGeofenceCurrentLocationPort_Factory create(Provider<Context> contextProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider) {
    return new AndroidGeofenceCurrentLocationPort_Factory(contextProvider, permissionStatusPortProvider);
  }

  /**
   * Static entry point that takes already-resolved dependencies, so the port can be built without
   * going through any provider.
   */
  public static AndroidGeofenceCurrentLocationPort newInstance(Context context,
      GeofencePermissionStatusPort permissionStatusPort) {
    return new AndroidGeofenceCurrentLocationPort(context, permissionStatusPort);
  }
}
