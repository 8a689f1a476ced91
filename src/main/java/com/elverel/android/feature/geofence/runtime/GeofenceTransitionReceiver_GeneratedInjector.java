/*
 * Declares the method that injects dependencies into an existing GeofenceTransitionReceiver
 * instance.
 */
package com.elverel.android.feature.geofence.runtime;

public interface GeofenceTransitionReceiver_GeneratedInjector {
  void injectGeofenceTransitionReceiver(GeofenceTransitionReceiver geofenceTransitionReceiver);
}
