package com.elverel.android.core.network;

public final class R {
    private R() {
    }
}
