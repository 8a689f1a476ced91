package com.elverel.android.feature.chat.api;

/**
 * Placeholder R class for feature:chat:api module.
 * This module currently has no Android resources.
 */
public final class R {
    private R() {}
}
