package com.elverel.android.feature.persona.data;

public final class R {
  private R() {}
}
