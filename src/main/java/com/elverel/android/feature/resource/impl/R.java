package com.elverel.android.feature.resource.impl;

public final class R {
  private R() {
  }
}
