/*
 * Stores one run of a geofence rule, keyed by executionId.
 */
package com.elverel.android.data.db.geofence

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * No foreign key is declared, so records remain after their rule is deleted. The (ruleId,
 * startedAt) index matches the per-rule, newest-first record query.
 */
@Entity(
    tableName = "geofence_execution_records",
    indices = [Index(value = ["ruleId", "startedAt"])],
)
data class GeofenceExecutionRecordEntity(
    @PrimaryKey val executionId: String,
    val ruleId: String,
    val regionId: String,
    val configId: String,
    val transition: String,
    val startedAt: Long,
    val completedAt: Long,
    val status: String,
    val errorCode: String,
    val errorMessage: String,
    val deliverySummary: String,
    val locationSnapshotJson: String,
    val triggerPayloadJson: String,
)
