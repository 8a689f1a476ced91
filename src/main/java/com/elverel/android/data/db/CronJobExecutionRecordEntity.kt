/*
 * Records one run of a cron job per executionId; the (jobId, startedAt) index covers reading a
 * job's runs by start time.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "cron_job_execution_records",
    indices = [Index(value = ["jobId", "startedAt"])],
)
/**
 * jobId has no foreign key, so deleting a cron_jobs row leaves its records behind.
 */
data class CronJobExecutionRecordEntity(
    @PrimaryKey val executionId: String,
    val jobId: String,
    val status: String,
    val startedAt: Long,
    val completedAt: Long,
    val durationMs: Long,
    val attempt: Int,
    val trigger: String,
    val errorCode: String,
    val errorMessage: String,
    val deliverySummary: String,
)
