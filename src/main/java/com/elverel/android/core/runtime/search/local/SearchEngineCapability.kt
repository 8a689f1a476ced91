/*
 * Traits a local search engine can claim, such as news or CJK.
 */
package com.elverel.android.core.runtime.search.local

enum class SearchEngineCapability {
    GENERAL,
    NEWS,
    WEATHER,
    CJK,
    MOBILE_HTML,
}
