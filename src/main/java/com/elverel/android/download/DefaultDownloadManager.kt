/*
 * Task state lives only in the store's rows. enqueue writes a QUEUED row and launches a drain;
 * each drain takes runLock and keeps running the first pending row until none is left. run moves a
 * row through RUNNING to COMPLETED, to FAILED, or to PAUSED when cancelled. The runs counter
 * counts launched drains, not tasks.
 */
package com.elverel.android.download

import android.content.Context

import com.elverel.android.data.db.DownloadTaskEntity

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs the QUEUED tasks of [store] one at a time through [downloader], recording progress, speed
 * and the outcome in the task row. [DownloadForegroundService] keeps the process in the foreground
 * while [activeRuns] is above zero.
 */
class DefaultDownloadManager(
    private val appContext: Context,
    private val store: DownloadTaskStore,
    private val downloader: ResumableHttpDownloader,
) : DownloadManagerPort {
    /**
     * SupervisorJob keeps one failed drain from cancelling the scope, and pauseAll cancels only
     * children, so later enqueues still launch here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Drains launched together queue on this lock, so at most one download runs at a time; a later
     * drain finding nothing pending just exits.
     */
    private val runLock = Mutex()
    private val runs = MutableStateFlow(0)
    val activeRuns: StateFlow<Int> = runs

    override suspend fun enqueue(request: DownloadRequest) {
        val now = System.currentTimeMillis()
        val partialPath = "${request.targetPath}.part"
        val existing = store.get(request.taskId)
        // The resume validators are kept only for an unfinished task over the same URL and file.
        val resumable = existing?.takeIf {
            it.url == request.sourceUrl && it.partialFilePath == partialPath &&
                it.status != DownloadTaskStatus.COMPLETED.name
        }
        // With no resumable row the old partial file is removed so a fresh download does not build
        // on stale bytes; delete() simply returns false when no file exists.
        if (resumable == null) File(partialPath).delete()
        store.save(
            DownloadTaskEntity(
                taskKey = request.taskId,
                url = request.sourceUrl,
                targetFilePath = request.targetPath,
                partialFilePath = partialPath,
                displayName = request.title,
                ownerType = request.ownerType.name,
                ownerId = "",
                status = DownloadTaskStatus.QUEUED.name,
                downloadedBytes = resumable?.downloadedBytes ?: 0L,
                totalBytes = resumable?.totalBytes,
                bytesPerSecond = 0L,
                etag = resumable?.etag,
                lastModified = resumable?.lastModified,
                errorMessage = "",
                createdAt = existing?.createdAt ?: now,
                updatedAt = now,
                completedAt = null,
            ),
        )
        // runPendingTasks raises activeRuns before the service starts, so the service's wait for
        // zero cannot end before this download begins.
        runPendingTasks()
        DownloadForegroundService.start(appContext)
    }

    override fun observe(taskId: String): Flow<DownloadTaskEntity?> = store.observe(taskId)

    override suspend fun awaitCompletion(
        taskId: String,
        onUpdate: (DownloadTaskEntity) -> Unit,
    ): DownloadTaskEntity {
        // onUpdate sees every non-null row, the terminal one included; a missing row is skipped
        // and PAUSED is not terminal, so a paused task keeps this call suspended.
        val finished = store.observe(taskId).filterNotNull().onEach(onUpdate).first {
            it.status == DownloadTaskStatus.COMPLETED.name || it.status == DownloadTaskStatus.FAILED.name
        }
        if (finished.status == DownloadTaskStatus.FAILED.name) throw IOException(finished.errorMessage)
        return finished
    }

    /** Queues again the tasks left queued, running or paused, and runs them; returns how many. */
    suspend fun recoverTasks(): Int {
        val tasks = store.listRecoverable()
        tasks.forEach {
            store.save(it.copy(status = DownloadTaskStatus.QUEUED.name, bytesPerSecond = 0L, updatedAt = System.currentTimeMillis()))
        }
        if (tasks.isNotEmpty()) runPendingTasks()
        return tasks.size
    }

    /** Stops the running downloads; their tasks are left PAUSED with the partial file kept. */
    fun pauseAll() = scope.coroutineContext.cancelChildren()

    private fun runPendingTasks() {
        runs.update { it + 1 }
        scope.launch {
            try {
                runLock.withLock {
                    // The pending list is read again after each task, so tasks queued while one
                    // runs are taken by the same drain.
                    while (true) run(store.listPending().firstOrNull() ?: break)
                }
            } finally {
                // Runs even after pauseAll or an error, so activeRuns can reach zero and let the
                // service stop.
                runs.update { it - 1 }
            }
        }
    }

    private suspend fun run(task: DownloadTaskEntity) {
        var current = task.copy(status = DownloadTaskStatus.RUNNING.name, updatedAt = System.currentTimeMillis())
        store.save(current)
        try {
            val done = downloader.download(current) { progress ->
                current = progress.copy(updatedAt = System.currentTimeMillis())
                store.save(current)
            }
            val now = System.currentTimeMillis()
            store.save(done.copy(status = DownloadTaskStatus.COMPLETED.name, updatedAt = now, completedAt = now))
        } catch (cancelled: CancellationException) {
            // NonCancellable lets the PAUSED save suspend although the coroutine is already
            // cancelled; otherwise the row could stay RUNNING.
            withContext(NonCancellable) {
                store.save(current.copy(status = DownloadTaskStatus.PAUSED.name, bytesPerSecond = 0L))
            }
            // Rethrowing ends the drain loop instead of moving on to the next task.
            throw cancelled
        } catch (error: Exception) {
            // Other errors fail only this task and the loop continues; a null message is stored as
            // the exception's simple class name.
            store.save(
                current.copy(
                    status = DownloadTaskStatus.FAILED.name,
                    bytesPerSecond = 0L,
                    errorMessage = error.message ?: error.javaClass.simpleName,
                    updatedAt = System.currentTimeMillis(),
                ),
            )
        }
    }
}
