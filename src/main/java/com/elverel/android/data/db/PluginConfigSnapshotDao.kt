/*
 * Declares Room access to per-plugin config snapshots keyed by plugin id: an upsert, a single-row
 * lookup and a delete.
 */
package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PluginConfigSnapshotDao {
    /**
     * REPLACE makes a second insert for the same pluginId overwrite the earlier row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PluginConfigSnapshotEntity)

    @Query("SELECT * FROM plugin_config_snapshots WHERE pluginId = :pluginId")
    suspend fun get(pluginId: String): PluginConfigSnapshotEntity?

    @Query("DELETE FROM plugin_config_snapshots WHERE pluginId = :pluginId")
    suspend fun delete(pluginId: String)
}
