/*
 * Room entity for one row of geofence_rules, keyed by ruleId: which of enter, exit and dwell fire
 * the rule, the dwell delay, the action and its target ids, and the registration and trigger
 * bookkeeping.
 */
package com.elverel.android.data.db.geofence

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "geofence_rules",
)
/**
 * No column is nullable, so every target id and the error column always hold a string value.
 */
data class GeofenceRuleEntity(
    @PrimaryKey val ruleId: String,
    val name: String,
    val description: String,
    val enabled: Boolean,
    val triggerEnter: Boolean,
    val triggerExit: Boolean,
    val triggerDwell: Boolean,
    val dwellDelayMillis: Long,
    val actionType: String,
    val actionPrompt: String,
    val targetPlatform: String,
    val targetConversationId: String,
    val targetBotId: String,
    val targetConfigProfileId: String,
    val targetPersonaId: String,
    val targetProviderId: String,
    val minimumTriggerIntervalMillis: Long,
    val status: String,
    val lastRegisteredAt: Long,
    val lastTriggeredAt: Long,
    val lastError: String,
    val createdAt: Long,
    val updatedAt: Long,
)
