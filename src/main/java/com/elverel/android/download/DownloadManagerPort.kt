package com.elverel.android.download

import com.elverel.android.data.db.DownloadTaskEntity

import kotlinx.coroutines.flow.Flow

/** Queues resumable downloads that outlive the screen that asked for them. */
interface DownloadManagerPort {
    /** Persists the task as QUEUED and starts it; a task with the same id is replaced. */
    suspend fun enqueue(request: DownloadRequest)

    fun observe(taskId: String): Flow<DownloadTaskEntity?>

    /**
     * Suspends until the task is completed, passing each observed state to [onUpdate]; throws an
     * IOException with the task's error when it failed.
     */
    suspend fun awaitCompletion(taskId: String, onUpdate: (DownloadTaskEntity) -> Unit = {}): DownloadTaskEntity
}

data class DownloadRequest(
    val taskId: String,
    val sourceUrl: String,
    val targetPath: String,
    val fileName: String,
    val ownerType: DownloadOwnerType,
    val title: String,
)

enum class DownloadOwnerType {
    PLUGIN_PACKAGE,
    APP_UPDATE,
    RUNTIME_ASSET,
}

/** The values of download_tasks.status. */
enum class DownloadTaskStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
}
