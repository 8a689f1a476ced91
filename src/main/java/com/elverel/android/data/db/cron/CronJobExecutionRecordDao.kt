/*
 * Keeps the execution history of each cron job. upsert overwrites a record that has the same
 * primary key, the read queries return the newest records first by startedAt, and deleteForJob
 * clears the history of one job.
 */
package com.elverel.android.data.db.cron

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elverel.android.data.db.CronJobExecutionRecordEntity

/**
 * The run history of scheduled jobs, one row per execution.
 */
@Dao
interface CronJobExecutionRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CronJobExecutionRecordEntity)

    @Query(
        """
        SELECT * FROM cron_job_execution_records
        WHERE jobId = :jobId
        ORDER BY startedAt DESC
        LIMIT :limit
        """
    )
    /**
     * Returns at most limit records, newest first. A limit of 0 gives an empty list, and in SQLite
     * a negative LIMIT removes the bound.
     */
    suspend fun listRecentForJob(jobId: String, limit: Int): List<CronJobExecutionRecordEntity>

    @Query(
        """
        SELECT * FROM cron_job_execution_records
        WHERE jobId = :jobId
        ORDER BY startedAt DESC
        LIMIT 1
        """
    )
    /**
     * Uses the same filter and order as listRecentForJob but keeps only the first row, and returns
     * null when the job has no records.
     */
    suspend fun latestForJob(jobId: String): CronJobExecutionRecordEntity?

    @Query("SELECT COUNT(*) FROM cron_job_execution_records")
    suspend fun count(): Int

    @Query("DELETE FROM cron_job_execution_records WHERE jobId = :jobId")
    suspend fun deleteForJob(jobId: String)
}
