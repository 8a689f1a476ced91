package com.elverel.android.feature.settings.api;

public final class R {
  private R() {
  }
}
