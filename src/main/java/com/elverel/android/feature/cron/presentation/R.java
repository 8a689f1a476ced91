package com.elverel.android.feature.cron.presentation;

public final class R {
  private R() {
    // Namespace placeholder; no instances.
  }
}
