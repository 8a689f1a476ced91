package com.elverel.android.feature.bot.data;

public final class R {

    private R() {}
}
