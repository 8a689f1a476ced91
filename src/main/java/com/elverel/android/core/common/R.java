package com.elverel.android.core.common;

public final class R {
    private R() {
    }
}
