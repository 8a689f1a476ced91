/*
 * Stores each permission listed in a plugin's manifest as one row per (pluginId, permissionId)
 * pair, tied to that plugin's manifest snapshot.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The (pluginId, sortIndex) index covers lookups of one plugin's permissions in sortIndex order.
 * Removing the parent snapshot row cascades here.
 */
@Entity(
    tableName = "plugin_manifest_permissions",
    primaryKeys = ["pluginId", "permissionId"],
    foreignKeys = [
        ForeignKey(entity = PluginManifestSnapshotEntity::class, parentColumns = ["pluginId"], childColumns = ["pluginId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["pluginId", "sortIndex"])],
)
data class PluginManifestPermissionEntity(
    val pluginId: String,
    val permissionId: String,
    val title: String,
    val description: String,
    val riskLevel: String,
    val required: Boolean,
    val sortIndex: Int,
)
