package com.elverel.android.feature.geofence.presentation;

/**
 * Wrapper class for accessing resources.
 */
public final class R {
  private R() {
  }
}
