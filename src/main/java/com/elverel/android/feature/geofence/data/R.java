package com.elverel.android.feature.geofence.data;

/**
 * Wrapper class for accessing resources.
 */
public final class R {
  private R() {
  }
}
