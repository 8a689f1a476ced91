package com.elverel.android.core.runtime.audio;

public final class R {
    private R() {
    }
}
