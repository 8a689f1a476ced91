package com.elverel.android.feature.resource.api;

public final class R {
  private R() {
  }
}
