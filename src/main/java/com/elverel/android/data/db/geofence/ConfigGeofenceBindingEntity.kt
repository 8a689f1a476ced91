/*
 * Links a config profile to a geofence rule, with an enabled flag and a sort position for each
 * link.
 */
package com.elverel.android.data.db.geofence

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.elverel.android.data.db.ConfigProfileEntity

/**
 * The composite primary key lets a config bind a given rule only once. Deleting either the config
 * profile or the rule removes the binding, and the ruleId index matches the per-rule binding
 * queries.
 */
@Entity(
    tableName = "config_geofence_bindings",
    primaryKeys = ["configId", "ruleId"],
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = GeofenceRuleEntity::class, parentColumns = ["ruleId"], childColumns = ["ruleId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["configId", "sortIndex"]), Index(value = ["ruleId"])],
)
data class ConfigGeofenceBindingEntity(
    val configId: String,
    val ruleId: String,
    val enabled: Boolean,
    val sortIndex: Int,
    val createdAt: Long,
    val updatedAt: Long,
)
