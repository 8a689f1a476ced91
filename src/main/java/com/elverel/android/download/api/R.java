package com.elverel.android.download.api;

public final class R {

    private R() {}
}
