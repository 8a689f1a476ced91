package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

/**
 * Reads and writes plugin catalog sources, entries and versions. Its queries come with the
 * repositories that run them.
 */
@Dao
interface PluginCatalogDao {
    @Query("SELECT * FROM plugin_catalog_sources ORDER BY sourceId ASC")
    suspend fun getSources(): List<PluginCatalogSourceEntity>

    @Query("SELECT * FROM plugin_catalog_entries ORDER BY sourceId ASC, sortIndex ASC")
    suspend fun getEntries(): List<PluginCatalogEntryEntity>

    @Query("SELECT * FROM plugin_catalog_versions ORDER BY sourceId ASC, pluginId ASC, sortIndex ASC")
    suspend fun getVersions(): List<PluginCatalogVersionEntity>

    @Upsert
    suspend fun upsertSource(entity: PluginCatalogSourceEntity)

    /** Upserts the source and replaces all of its entries and versions. */
    @Transaction
    suspend fun replaceCatalog(
        source: PluginCatalogSourceEntity,
        entries: List<PluginCatalogEntryEntity>,
        versions: List<PluginCatalogVersionEntity>,
    )
}
