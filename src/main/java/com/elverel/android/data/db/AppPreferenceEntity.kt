/*
 * A preference row: a text value under a unique key, with its update time.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "app_preferences",
)
data class AppPreferenceEntity(
    @PrimaryKey val key: String,
    val value: String,
    val updatedAt: Long,
)
