package com.elverel.android.feature.geofence.runtime;

public final class R {
  private R() {}
}
