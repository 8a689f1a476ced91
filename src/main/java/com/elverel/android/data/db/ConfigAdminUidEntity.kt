/*
 * Stores the admin uids of a config profile, ordered by sortIndex and unique per profile; the
 * foreign key deletes them when their config_profiles row is deleted.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "config_admin_uids",
    primaryKeys = ["configId", "uid"],
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["configId", "sortIndex"])],
)
data class ConfigAdminUidEntity(
    val configId: String,
    val uid: String,
    val sortIndex: Int,
)
