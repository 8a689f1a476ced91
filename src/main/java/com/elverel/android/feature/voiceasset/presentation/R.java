package com.elverel.android.feature.voiceasset.presentation;

public final class R {
    private R() {
    }
}
