package com.elverel.android.feature.resource.presentation;

public final class R {
  private R() {
  }
}
