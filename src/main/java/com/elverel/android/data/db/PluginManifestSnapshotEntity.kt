/*
 * Holds one snapshot of a plugin's manifest fields per pluginId, between the install record above
 * it and the permission rows below it.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "plugin_manifest_snapshots",
    foreignKeys = [
        ForeignKey(entity = PluginInstallRecordEntity::class, parentColumns = ["pluginId"], childColumns = ["pluginId"], onDelete = ForeignKey.CASCADE),
    ],
)
/**
 * Because pluginId is both the primary key and the foreign key, each install record has at most
 * one snapshot. Deleting that record cascades here and on to its permission rows.
 */
data class PluginManifestSnapshotEntity(
    @PrimaryKey val pluginId: String,
    val version: String,
    val protocolVersion: Int,
    val author: String,
    val title: String,
    val description: String,
    val minHostVersion: String,
    val maxHostVersion: String,
    val sourceType: String,
    val entrySummary: String,
    val riskLevel: String,
)
