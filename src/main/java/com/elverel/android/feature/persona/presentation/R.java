package com.elverel.android.feature.persona.presentation;

public final class R {
  private R() {}
}
