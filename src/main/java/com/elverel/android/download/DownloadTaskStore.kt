/*
 * Wraps DownloadTaskDao in suspend and Flow calls, each method forwarding to one DAO call
 * unchanged. The DAO's queries decide which tasks count as recoverable or pending, and what save
 * does with an existing id.
 */
package com.elverel.android.download

import com.elverel.android.data.db.DownloadTaskDao
import com.elverel.android.data.db.DownloadTaskEntity

import kotlinx.coroutines.flow.Flow

/** The download_tasks rows the download manager reads and writes. */
class DownloadTaskStore(private val dao: DownloadTaskDao) {
    suspend fun save(task: DownloadTaskEntity) = dao.upsertTask(task)

    suspend fun get(taskId: String): DownloadTaskEntity? = dao.getTask(taskId)

    fun observe(taskId: String): Flow<DownloadTaskEntity?> = dao.observeTask(taskId)

    suspend fun listRecoverable(): List<DownloadTaskEntity> = dao.listRecoverableTasks()

    suspend fun listPending(): List<DownloadTaskEntity> = dao.listPendingTasks()
}
