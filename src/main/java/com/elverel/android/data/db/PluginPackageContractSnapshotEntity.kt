/*
 * Keeps one row per pluginId with the package's protocol, runtime and config schema fields. The
 * row is removed by cascade when its install record is deleted.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * pluginId is both the primary key and the foreign key, so each install record has at most one
 * contract snapshot.
 */
@Entity(
    tableName = "plugin_package_contract_snapshots",
    foreignKeys = [
        ForeignKey(entity = PluginInstallRecordEntity::class, parentColumns = ["pluginId"], childColumns = ["pluginId"], onDelete = ForeignKey.CASCADE),
    ],
)
data class PluginPackageContractSnapshotEntity(
    @PrimaryKey val pluginId: String,
    val protocolVersion: Int,
    val runtimeKind: String,
    val runtimeBootstrap: String,
    val runtimeApiVersion: Int,
    val configStaticSchema: String,
    val configSettingsSchema: String,
)
