/*
 * Describes one plugin catalog source; until a sync runs, it defaults to never synced, with no
 * error summary and no plugins.
 */
package com.elverel.android.model.plugin

data class PluginRepositorySource(
    val sourceId: String,
    val title: String,
    val catalogUrl: String,
    val updatedAt: Long,
    val lastSyncAtEpochMillis: Long? = null,
    val lastSyncStatus: PluginCatalogSyncStatus = PluginCatalogSyncStatus.NEVER_SYNCED,
    val lastSyncErrorSummary: String = "",
    val plugins: List<PluginCatalogEntry> = emptyList()
)
