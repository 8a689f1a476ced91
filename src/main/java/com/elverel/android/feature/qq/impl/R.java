package com.elverel.android.feature.qq.impl;

public final class R {
    private R() {}
}
