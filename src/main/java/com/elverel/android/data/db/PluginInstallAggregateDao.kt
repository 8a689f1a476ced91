package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/**
 * Installed plugins: the install record and the snapshots kept beside it, read as
 * PluginInstallAggregate trees.
 */
@Dao
abstract class PluginInstallAggregateDao {
    @Transaction
    @Query("SELECT * FROM plugin_install_records ORDER BY lastUpdatedAt DESC")
    abstract fun observePluginInstallAggregates(): Flow<List<PluginInstallAggregate>>

    @Upsert
    abstract suspend fun upsertRecords(entities: List<PluginInstallRecordEntity>)

    @Upsert
    abstract suspend fun upsertManifestSnapshots(entities: List<PluginManifestSnapshotEntity>)

    @Upsert
    abstract suspend fun upsertPackageContractSnapshots(entities: List<PluginPackageContractSnapshotEntity>)

    @Upsert
    abstract suspend fun upsertManifestPermissions(entities: List<PluginManifestPermissionEntity>)

    @Upsert
    abstract suspend fun upsertPermissionSnapshots(entities: List<PluginPermissionSnapshotEntity>)

    /** Removes the plugin's record and every snapshot row kept beside it; the manifest and contract snapshots go with the record by their foreign keys. */
    @Transaction
    open suspend fun deletePluginInstall(pluginId: String) {
        deletePermissions(pluginId)
        deleteInstallRecord(pluginId)
    }

    /** Drops the manifest and granted permissions before an upgrade writes the new lists. */
    @Transaction
    open suspend fun deletePermissions(pluginId: String) {
        deleteManifestPermissions(pluginId)
        deletePermissionSnapshots(pluginId)
    }

    @Query("DELETE FROM plugin_install_records WHERE pluginId = :pluginId")
    protected abstract suspend fun deleteInstallRecord(pluginId: String)

    @Query("DELETE FROM plugin_manifest_permissions WHERE pluginId = :pluginId")
    protected abstract suspend fun deleteManifestPermissions(pluginId: String)

    @Query("DELETE FROM plugin_permission_snapshots WHERE pluginId = :pluginId")
    protected abstract suspend fun deletePermissionSnapshots(pluginId: String)

    /** Writes one install aggregate in one transaction, so observers never see it half written. */
    @Transaction
    open suspend fun upsertInstallAggregate(
        record: PluginInstallRecordEntity,
        manifestSnapshot: PluginManifestSnapshotEntity,
        packageContractSnapshot: PluginPackageContractSnapshotEntity?,
        manifestPermissions: List<PluginManifestPermissionEntity>,
        permissionSnapshots: List<PluginPermissionSnapshotEntity>,
    ) {
        upsertRecords(listOf(record))
        upsertManifestSnapshots(listOf(manifestSnapshot))
        packageContractSnapshot?.let { upsertPackageContractSnapshots(listOf(it)) }
        deletePermissions(record.pluginId)
        upsertManifestPermissions(manifestPermissions)
        upsertPermissionSnapshots(permissionSnapshots)
    }
}
