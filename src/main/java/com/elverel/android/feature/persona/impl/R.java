package com.elverel.android.feature.persona.impl;

public final class R {
    private R() {}
}
