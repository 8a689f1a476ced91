package com.elverel.android.core.backup;

public final class R {
    private R() {
    }
}
