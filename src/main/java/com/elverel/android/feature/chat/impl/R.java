package com.elverel.android.feature.chat.impl;

/**
 * Placeholder R class for feature:chat:impl module.
 * This module currently has no Android resources.
 */
public final class R {
    private R() {}
}
