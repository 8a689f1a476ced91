package com.elverel.android.data.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One installed plugin: its install record with the manifest and package-contract snapshots (null
 * until written), the permissions its manifest declares and the permissions it was granted.
 */
data class PluginInstallAggregate(
    @Embedded val record: PluginInstallRecordEntity,
    @Relation(parentColumn = "pluginId", entityColumn = "pluginId")
    val manifestSnapshot: PluginManifestSnapshotEntity?,
    @Relation(parentColumn = "pluginId", entityColumn = "pluginId")
    val packageContractSnapshot: PluginPackageContractSnapshotEntity?,
    @Relation(parentColumn = "pluginId", entityColumn = "pluginId")
    val manifestPermissions: List<PluginManifestPermissionEntity>,
    @Relation(parentColumn = "pluginId", entityColumn = "pluginId")
    val permissionSnapshots: List<PluginPermissionSnapshotEntity>,
)
