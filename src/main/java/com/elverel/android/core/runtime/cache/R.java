package com.elverel.android.core.runtime.cache;

public final class R {
    private R() {
    }
}
