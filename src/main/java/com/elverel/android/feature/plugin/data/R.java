package com.elverel.android.feature.plugin.data;

public final class R {

    private R() {}
}
