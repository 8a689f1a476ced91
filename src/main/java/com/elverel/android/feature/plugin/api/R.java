package com.elverel.android.feature.plugin.api;

public final class R {

    private R() {}
}
