package com.elverel.android.feature.settings.presentation;

public final class R {
  private R() {
  }
}
