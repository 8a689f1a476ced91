/*
 * One stored plugin state value as JSON text, one row per plugin, scope kind, scope id and key,
 * with a Long update time.
 */
package com.elverel.android.data.db

import androidx.room.Entity

@Entity(
    tableName = "plugin_state_entries",
    primaryKeys = ["pluginId", "scopeKind", "scopeId", "key"],
)
data class PluginStateEntryEntity(
    val pluginId: String,
    val scopeKind: String,
    val scopeId: String,
    val key: String,
    val valueJson: String,
    val updatedAt: Long,
)
