/*
 * Stores each published version of a catalog entry, keyed by source, plugin and version string,
 * with its package URL, host version range, permissions and changelog.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The foreign key points at the entry's two-column key. Deleting an entry, or a source through its
 * entries, therefore removes that entry's versions.
 */
@Entity(
    tableName = "plugin_catalog_versions",
    primaryKeys = ["sourceId", "pluginId", "version"],
    foreignKeys = [
        ForeignKey(entity = PluginCatalogEntryEntity::class, parentColumns = ["sourceId", "pluginId"], childColumns = ["sourceId", "pluginId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["sourceId", "pluginId", "sortIndex"])],
)
data class PluginCatalogVersionEntity(
    val sourceId: String,
    val pluginId: String,
    val version: String,
    val packageUrl: String,
    val publishedAt: Long,
    val protocolVersion: Int,
    val minHostVersion: String,
    val maxHostVersion: String,
    val permissionsJson: String,
    val changelog: String,
    val sortIndex: Int,
)
