package com.elverel.android.feature.geofence.impl;

/**
 * Wrapper class for accessing resources.
 */
public final class R {
  private R() {
  }
}
