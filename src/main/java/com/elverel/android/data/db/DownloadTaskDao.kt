package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/**
 * Persisted download tasks, keyed by taskKey, so downloads resume after a restart.
 */
@Dao
interface DownloadTaskDao {
    @Upsert
    suspend fun upsertTask(entity: DownloadTaskEntity)

    @Query("SELECT * FROM download_tasks WHERE taskKey = :taskKey")
    fun observeTask(taskKey: String): Flow<DownloadTaskEntity?>

    @Query("SELECT * FROM download_tasks WHERE taskKey = :taskKey")
    suspend fun getTask(taskKey: String): DownloadTaskEntity?

    /**
     * Tasks that were queued, running or paused when the app stopped, oldest first.
     */
    @Query("SELECT * FROM download_tasks WHERE status IN ('QUEUED', 'RUNNING', 'PAUSED') ORDER BY createdAt ASC")
    suspend fun listRecoverableTasks(): List<DownloadTaskEntity>

    @Query("SELECT * FROM download_tasks WHERE status = 'QUEUED' ORDER BY createdAt ASC")
    suspend fun listPendingTasks(): List<DownloadTaskEntity>
}
