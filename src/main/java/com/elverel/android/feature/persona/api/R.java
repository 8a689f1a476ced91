package com.elverel.android.feature.persona.api;

public final class R {
  private R() {}
}
