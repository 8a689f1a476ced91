package com.elverel.android.core.runtime.cache

import android.content.Context

import com.elverel.android.di.hilt.IoDispatcher

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The cache is everything under the app's cache dir; the dir itself stays. */
class DefaultRuntimeCacheMaintenancePort @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : RuntimeCacheMaintenancePort {
    override suspend fun measureCacheBytes(): Long = withContext(ioDispatcher) { sizeOf(context.cacheDir) }

    override suspend fun clearCache(): Long = withContext(ioDispatcher) {
        val before = sizeOf(context.cacheDir)
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        before - sizeOf(context.cacheDir)
    }

    private fun sizeOf(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
