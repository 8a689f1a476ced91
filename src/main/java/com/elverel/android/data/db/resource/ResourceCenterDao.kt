package com.elverel.android.data.db.resource

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

/**
 * Reads and writes resource center items and the projections of items into configs.
 */
@Dao
interface ResourceCenterDao {
    @Query("SELECT * FROM resource_center_items ORDER BY kind ASC, name ASC")
    suspend fun listItems(): List<ResourceCenterItemEntity>

    @Upsert
    suspend fun upsertItem(entity: ResourceCenterItemEntity)

    /** Its projections go with it (ON DELETE CASCADE). */
    @Query("DELETE FROM resource_center_items WHERE resourceId = :resourceId")
    suspend fun deleteItem(resourceId: String)

    @Query("SELECT * FROM config_resource_projections WHERE configId = :configId ORDER BY kind ASC, sortIndex ASC")
    suspend fun listProjections(configId: String): List<ConfigResourceProjectionEntity>

    @Upsert
    suspend fun upsertProjection(entity: ConfigResourceProjectionEntity)

    @Query("DELETE FROM config_resource_projections WHERE configId = :configId AND resourceId = :resourceId")
    suspend fun deleteProjection(configId: String, resourceId: String)
}
