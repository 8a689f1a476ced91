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
}
