package com.elverel.android.feature.plugin.data.catalog

import com.elverel.android.model.plugin.PluginRepositorySource

/** What the catalog synchronizer reads and writes. */
interface PluginCatalogSyncStore {
    fun getRepositorySource(sourceId: String): PluginRepositorySource?

    /** Writes the source's own fields and keeps its cached plugins. */
    fun upsertRepositorySource(source: PluginRepositorySource)

    /** Writes the source and replaces its cached plugins with source.plugins. */
    fun replaceRepositoryCatalog(source: PluginRepositorySource)
}
