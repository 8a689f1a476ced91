package com.elverel.android.feature.bot.impl;

/**
 * Placeholder R class for feature:bot:impl module.
 * This module currently has no Android resources.
 */
public final class R {
    private R() {}
}
