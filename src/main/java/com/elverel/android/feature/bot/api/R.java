package com.elverel.android.feature.bot.api;

public final class R {

    private R() {}
}
