/*
 * Stores the whitelist entries of a config profile in sortIndex order; an entry appears at most
 * once per profile, and the rows go when their profile is deleted.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "config_whitelist_entries",
    primaryKeys = ["configId", "entry"],
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["configId", "sortIndex"])],
)
data class ConfigWhitelistEntryEntity(
    val configId: String,
    val entry: String,
    val sortIndex: Int,
)
