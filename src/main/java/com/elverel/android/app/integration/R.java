package com.elverel.android.app.integration;

public final class R {
  private R() {
  }
}
