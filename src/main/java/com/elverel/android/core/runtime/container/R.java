package com.elverel.android.core.runtime.container;

public final class R {
    private R() {
    }
}
