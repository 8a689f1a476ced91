/*
 * Creates AndroidGeofencePermissionStatusPort instances from an Android Context. The create method
 * keeps the context provider. The get() method resolves it, and newInstance calls the constructor,
 * so each get() produces a new port built on whatever Context the provider returns.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidGeofencePermissionStatusPort_Factory implements Factory<AndroidGeofencePermissionStatusPort> {
  private final Provider<Context> contextProvider;

  private AndroidGeofencePermissionStatusPort_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidGeofencePermissionStatusPort get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidGeofencePermissionStatusPort_Factory create(
      Provider<Context> contextProvider) {
    return new AndroidGeofencePermissionStatusPort_Factory(contextProvider);
  }

  /**
   * Direct construction path for a caller that already holds a Context.
   */
  public static AndroidGeofencePermissionStatusPort newInstance(Context context) {
    return new AndroidGeofencePermissionStatusPort(context);
  }
}
