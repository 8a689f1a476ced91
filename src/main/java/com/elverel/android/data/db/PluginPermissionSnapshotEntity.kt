/*
 * One row per plugin and permission id, holding the permission's title, description, risk level,
 * required flag and sort position.
 */
package com.elverel.android.data.db

import androidx.room.Entity

@Entity(
    tableName = "plugin_permission_snapshots",
    primaryKeys = ["pluginId", "permissionId"],
)
data class PluginPermissionSnapshotEntity(
    val pluginId: String,
    val permissionId: String,
    val title: String,
    val description: String,
    val riskLevel: String,
    val required: Boolean,
    val sortIndex: Int,
)
