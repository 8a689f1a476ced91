package com.elverel.android.feature.plugin.runtime.catalog

import java.io.IOException

private const val MAX_ERROR_PREVIEW_LENGTH = 160

/**
 * Returns the raw catalog text for catalogUrl; a failed fetch may throw IOException.
 */
interface PluginCatalogFetcher {
    @Throws(IOException::class)
    suspend fun fetch(catalogUrl: String): String
}

// Falls back to the exception class name when the message is missing or blank.
internal fun Throwable.toRuntimeLogSummary(): String = (message?.trim()?.takeIf { it.isNotBlank() }
    ?: this::class.java.simpleName)

/** The error as a sync state keeps it: the log summary cut to MAX_ERROR_PREVIEW_LENGTH characters. */
internal fun Throwable.toErrorSummary(): String = toRuntimeLogSummary().take(MAX_ERROR_PREVIEW_LENGTH)
