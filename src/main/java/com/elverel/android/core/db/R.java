package com.elverel.android.core.db;

public final class R {
    private R() {
    }
}
