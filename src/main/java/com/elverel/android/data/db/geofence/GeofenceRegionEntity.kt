/*
 * Stores one circular region of a geofence rule as a centre latitude and longitude plus
 * radiusMeters.
 */
package com.elverel.android.data.db.geofence

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the rule deletes its regions through the cascade. The (ruleId, sortIndex) index matches
 * the ordering that listRegions uses within each rule.
 */
@Entity(
    tableName = "geofence_regions",
    foreignKeys = [
        ForeignKey(entity = GeofenceRuleEntity::class, parentColumns = ["ruleId"], childColumns = ["ruleId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["ruleId", "sortIndex"])],
)
data class GeofenceRegionEntity(
    @PrimaryKey val regionId: String,
    val ruleId: String,
    val label: String,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Double,
    val addressLabel: String,
    val sortIndex: Int,
    val createdAt: Long,
    val updatedAt: Long,
)
