/*
 * Declares the cron_jobs queries: list every job oldest first, fetch or delete one job by jobId,
 * and write a job with upsert, which replaces any existing row that has the same primary key.
 */
package com.elverel.android.data.db.cron

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elverel.android.data.db.CronJobEntity

/**
 * Reads and writes cron_jobs.
 */
@Dao
interface CronJobDao {
    @Query("SELECT * FROM cron_jobs ORDER BY createdAt ASC")
    suspend fun listAll(): List<CronJobEntity>

    @Query("SELECT * FROM cron_jobs WHERE jobId = :jobId LIMIT 1")
    suspend fun getById(jobId: String): CronJobEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CronJobEntity)

    @Query("DELETE FROM cron_jobs WHERE jobId = :jobId")
    suspend fun deleteById(jobId: String)
}
