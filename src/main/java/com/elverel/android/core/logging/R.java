package com.elverel.android.core.logging;

public final class R {
    private R() {
    }
}
