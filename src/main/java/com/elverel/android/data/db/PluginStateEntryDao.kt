/*
 * Declares the reads and writes for per-plugin key/value state rows, each addressed by plugin id,
 * scope kind, scope id and key. Single-key calls act on one row and prefix calls act on a range of
 * keys within one scope. deleteByPluginId removes a plugin's rows in every scope at once.
 */
package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PluginStateEntryDao {
    /**
     * With REPLACE, writing an existing four-part key swaps out the whole stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PluginStateEntryEntity)

    @Query(
        """
        SELECT * FROM plugin_state_entries
        WHERE pluginId = :pluginId AND scopeKind = :scopeKind AND scopeId = :scopeId AND `key` = :key
        """,
    )
    suspend fun get(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        key: String,
    ): PluginStateEntryEntity?

    @Query(
        """
        SELECT `key` FROM plugin_state_entries
        WHERE pluginId = :pluginId AND scopeKind = :scopeKind AND scopeId = :scopeId
          AND (:escapedPrefix = '' OR `key` LIKE :escapedPrefix || '%' ESCAPE '\')
        ORDER BY `key` ASC
        """,
    )
    /**
     * escapedPrefix must already have its LIKE wildcards escaped with a backslash. An empty string
     * lists every key in the scope, and keys come back in ascending order.
     */
    suspend fun listKeys(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        escapedPrefix: String,
    ): List<String>

    @Query(
        """
        DELETE FROM plugin_state_entries
        WHERE pluginId = :pluginId AND scopeKind = :scopeKind AND scopeId = :scopeId AND `key` = :key
        """,
    )
    suspend fun delete(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        key: String,
    )

    @Query(
        """
        DELETE FROM plugin_state_entries
        WHERE pluginId = :pluginId AND scopeKind = :scopeKind AND scopeId = :scopeId
          AND (:escapedPrefix = '' OR `key` LIKE :escapedPrefix || '%' ESCAPE '\')
        """,
    )
    /**
     * This uses the same prefix rule as listKeys, so an empty escapedPrefix deletes every key in
     * the scope rather than none.
     */
    suspend fun clearScope(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        escapedPrefix: String,
    )

    /**
     * Scope is ignored here, so rows of every scope kind and scope id for the plugin are removed.
     */
    @Query("DELETE FROM plugin_state_entries WHERE pluginId = :pluginId")
    suspend fun deleteByPluginId(pluginId: String)
}
