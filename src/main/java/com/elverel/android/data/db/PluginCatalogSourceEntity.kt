/*
 * Stores one plugin catalog source per sourceId: its title, catalog URL, update time and the
 * outcome of its last sync, whose time may be null.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "plugin_catalog_sources",
)
data class PluginCatalogSourceEntity(
    @PrimaryKey val sourceId: String,
    val title: String,
    val catalogUrl: String,
    val updatedAt: Long,
    val lastSyncAtEpochMillis: Long?,
    val lastSyncStatus: String,
    val lastSyncErrorSummary: String,
)
