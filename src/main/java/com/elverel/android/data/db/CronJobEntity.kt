/*
 * Maps one scheduled job per jobId to a row, holding its schedule, target ids, run state and
 * payload as flat columns, with the payload in one text column.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "cron_jobs",
)
/**
 * No foreign keys are declared, so the conversation, bot, persona and provider ids are plain
 * strings that deletes elsewhere leave in place.
 */
data class CronJobEntity(
    @PrimaryKey val jobId: String,
    val name: String,
    val description: String,
    val jobType: String,
    val cronExpression: String,
    val timezone: String,
    val payloadJson: String,
    val enabled: Boolean,
    val runOnce: Boolean,
    val platform: String,
    val conversationId: String,
    val botId: String,
    val configProfileId: String,
    val personaId: String,
    val providerId: String,
    val origin: String,
    val status: String,
    val lastRunAt: Long,
    val nextRunTime: Long,
    val lastError: String,
    val createdAt: Long,
    val updatedAt: Long,
)
