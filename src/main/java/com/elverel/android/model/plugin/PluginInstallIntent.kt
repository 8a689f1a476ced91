/*
 * Models what an install request can name: a package URL, a catalog repository URL, or a catalog
 * plugin version with an optional source. It also models the two results, an installed record or a
 * synced repository, and download progress, whose total may be null.
 */
package com.elverel.android.model.plugin

/** What a deep link or the quick install box asks for. */
sealed interface PluginInstallIntent {
    data class DirectPackage(val packageUrl: String) : PluginInstallIntent
    data class RepositoryUrl(val catalogUrl: String) : PluginInstallIntent
    data class CatalogVersion(val pluginId: String, val version: String, val sourceId: String? = null) : PluginInstallIntent
}

sealed interface PluginInstallIntentResult {
    data class Installed(val record: PluginInstallRecord) : PluginInstallIntentResult
    data class RepositorySynced(val syncState: PluginCatalogSyncState) : PluginInstallIntentResult
}

data class PluginDownloadProgress(
    val downloadedBytes: Long,
    val totalBytes: Long?,
    val bytesPerSecond: Long = 0L,
)
