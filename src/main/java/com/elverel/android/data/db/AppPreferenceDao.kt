package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

/**
 * Reads and writes app_preferences, one text value per key.
 */
@Dao
interface AppPreferenceDao {
    @Query("SELECT value FROM app_preferences WHERE `key` = :key")
    suspend fun getValue(key: String): String?

    @Upsert
    suspend fun upsert(entity: AppPreferenceEntity)
}
