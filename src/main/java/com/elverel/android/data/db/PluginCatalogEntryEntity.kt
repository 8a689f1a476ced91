/*
 * Stores one plugin listing per catalog source. The key is sourceId and pluginId together, so the
 * same pluginId can be listed under several sources.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a source deletes its entries. The index on sourceId and sortIndex matches the order
 * getEntries reads in.
 */
@Entity(
    tableName = "plugin_catalog_entries",
    primaryKeys = ["sourceId", "pluginId"],
    foreignKeys = [
        ForeignKey(entity = PluginCatalogSourceEntity::class, parentColumns = ["sourceId"], childColumns = ["sourceId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["sourceId", "sortIndex"])],
)
data class PluginCatalogEntryEntity(
    val sourceId: String,
    val pluginId: String,
    val title: String,
    val author: String,
    val description: String,
    val entrySummary: String,
    val scenariosJson: String,
    val sortIndex: Int,
)
