/*
 * Room entity that places one resource-center item into one config profile under a kind, with its
 * own active flag, priority, sort position and JSON settings. Deleting either the config or the
 * item deletes these rows through the cascading foreign keys.
 */
package com.elverel.android.data.db.resource

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.elverel.android.data.db.ConfigProfileEntity

@Entity(
    tableName = "config_resource_projections",
    primaryKeys = ["configId", "kind", "resourceId"],
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = ResourceCenterItemEntity::class, parentColumns = ["resourceId"], childColumns = ["resourceId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["configId", "kind", "sortIndex"]), Index(value = ["resourceId"])],
)
/**
 * Because kind is part of the key, one resource can sit in the same config twice only under two
 * different kinds.
 */
data class ConfigResourceProjectionEntity(
    val configId: String,
    val resourceId: String,
    val kind: String,
    val active: Boolean,
    val priority: Int,
    val sortIndex: Int,
    val configJson: String,
    val createdAt: Long,
    val updatedAt: Long,
)
