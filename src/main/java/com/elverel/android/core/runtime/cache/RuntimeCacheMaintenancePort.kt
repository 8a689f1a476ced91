package com.elverel.android.core.runtime.cache

/** Measures and clears the files the app keeps only as cache. */
interface RuntimeCacheMaintenancePort {
    suspend fun measureCacheBytes(): Long

    /** Returns the bytes freed. */
    suspend fun clearCache(): Long
}
