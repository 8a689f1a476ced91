package com.elverel.android.ui.viewmodel

/**
 * File-private, so both catalog addresses are visible only inside this file.
 */
private const val OFFICIAL_MARKET_CATALOG_URL =
    "https://market.example/main/catalog.json"
private const val LEGACY_OFFICIAL_MARKET_CATALOG_URL =
    "https://legacy-market.example/main/catalog.json"
