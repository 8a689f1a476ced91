package com.elverel.android.feature.qq.presentation;

public final class R {
    private R() {}
}
