package com.elverel.android.download.impl;

public final class R {

    private R() {}
}
