package com.elverel.android.core.runtime;

public final class R {
    private R() {
    }
}
