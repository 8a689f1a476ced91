package com.elverel.android.feature.voiceasset.data;

public final class R {
  private R() {
  }
}
