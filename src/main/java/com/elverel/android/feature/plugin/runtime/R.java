package com.elverel.android.feature.plugin.runtime;

public final class R {

    private R() {}
}
