package com.elverel.android.feature.bot.presentation;

/**
 * Placeholder R class for feature:bot:presentation module.
 * This module currently has no Android resources.
 */
public final class R {
    private R() {}
}
