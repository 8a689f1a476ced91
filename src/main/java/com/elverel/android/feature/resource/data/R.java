package com.elverel.android.feature.resource.data;

public final class R {
  private R() {
  }
}
