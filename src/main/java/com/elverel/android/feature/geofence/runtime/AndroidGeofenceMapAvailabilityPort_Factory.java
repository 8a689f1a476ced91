/*
 * Provides AndroidGeofenceMapAvailabilityPort through its no-argument constructor. Because the
 * factory has no dependencies, one shared factory object serves every caller.
 */
package com.elverel.android.feature.geofence.runtime;

import dagger.internal.Factory;

public final class AndroidGeofenceMapAvailabilityPort_Factory implements Factory<AndroidGeofenceMapAvailabilityPort> {
  @Override
  public AndroidGeofenceMapAvailabilityPort get() {
    return newInstance();
  }

  public static AndroidGeofenceMapAvailabilityPort_Factory create() {
    // Returns the holder's single instance instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static AndroidGeofenceMapAvailabilityPort newInstance() {
    return new AndroidGeofenceMapAvailabilityPort();
  }

  /**
   * The holder class postpones creating INSTANCE until create() first touches it. It relies on JVM
   * class initialization running only once.
   */
  private static final class InstanceHolder {
    static final AndroidGeofenceMapAvailabilityPort_Factory INSTANCE = new AndroidGeofenceMapAvailabilityPort_Factory();
  }
}
