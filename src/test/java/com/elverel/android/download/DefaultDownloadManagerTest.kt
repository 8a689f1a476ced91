/*
 * Drives the download manager against a file server on loopback, an in-memory task database and a
 * Robolectric application. The tests cover resuming a dropped transfer with a Range request,
 * recovering stored unfinished tasks at startup, and starting the foreground service. They also
 * cover a download enqueued after the service stopped itself, which the service's later destroy
 * must not pause.
 */
package com.elverel.android.download

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.data.db.DownloadTaskEntity
import com.elverel.android.data.db.ElveRelDatabase

import java.io.File
import java.io.IOException
import kotlin.random.Random

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class DefaultDownloadManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val store = DownloadTaskStore(db.downloadTaskDao())
    private val manager = DefaultDownloadManager(app, store, ResumableHttpDownloader())
    /**
     * The server is lazy: it starts on first use of serve, and every test calls serve.
     */
    private val files by lazy { FileServerStub(folder.newFolder("served")) }
    private val server by lazy { files.start() }
    /**
     * A fixed seed gives the same 300,000 bytes on every run, so the downloaded file can be
     * compared with them.
     */
    private val bytes = Random(7).nextBytes(300_000)

    /**
     * Writes the shared bytes into the served folder under the given name and returns its loopback
     * URL.
     */
    private fun serve(name: String): String {
        val url = "http://127.0.0.1:${server.address.port}/$name"
        File(folder.root, "served/$name").writeBytes(bytes)
        return url
    }

    @After
    fun close() {
        server.stop(0)
        db.close()
    }

    @Test
    fun droppedDownloadResumesFromThePartialFileWithARangeRequest() = runBlocking {
        val target = File(folder.root, "out/pkg.zip")
        val request = DownloadRequest("plugin:1", serve("pkg.zip"), target.path, target.name, DownloadOwnerType.PLUGIN_PACKAGE, "pkg")
        // The server cuts the next response after 100,000 bytes, so the first run ends in an
        // IOException and leaves a partial file of between 1 and 299,999 bytes.
        files.dropNextResponseAfter = 100_000
        manager.enqueue(request)
        assertTrue(runCatching { manager.awaitCompletion("plugin:1") }.exceptionOrNull() is IOException)
        val kept = File("${target.path}.part").length()
        assertTrue(kept in 1..299_999)

        // Enqueuing the same key again resumes from the partial file: the server sees
        // bytes=<kept>- and the finished file matches all 300,000 bytes.
        manager.enqueue(request)
        val done = manager.awaitCompletion("plugin:1")
        assertEquals("bytes=$kept-", files.rangeHeaders.last())
        assertArrayEquals(bytes, target.readBytes())
        assertEquals(DownloadTaskStatus.COMPLETED.name, done.status)
        assertEquals(300_000L, done.totalBytes)
        assertEquals(DownloadForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun bootstrapRunsTasksLeftQueuedRunningOrPausedAndLeavesFailedOnes() = runBlocking {
        val url = serve("asset.bin")
        val statuses = listOf("RUNNING", "PAUSED", "FAILED")
        // Each task's key and target file name equal its status, so the same string is used to
        // await it and read it.
        statuses.forEach { status -> store.save(task(status, url)) }
        // recover runs the RUNNING and PAUSED tasks again, leaves the FAILED one untouched, and
        // starts the service.
        DownloadManagerBootstrap(app, manager).recover()
        listOf("RUNNING", "PAUSED").forEach { status ->
            manager.awaitCompletion(status)
            assertArrayEquals(bytes, File(folder.root, status).readBytes())
        }
        assertEquals("FAILED", store.get("FAILED")!!.status)
        assertTrue(shadowOf(app).nextStartedService != null)
    }

    @Test
    fun downloadEnqueuedAfterTheServiceStoppedItselfIsNotPausedByItsDestroy() = runBlocking {
        val service = Robolectric.buildService(DownloadForegroundService::class.java).create()
        service.get().downloadManager = manager
        // No download runs: the service stops itself at once, and Android destroys it later.
        service.startCommand(0, 1)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        val target = File(folder.root, "late.bin")
        manager.enqueue(DownloadRequest("late", serve("late.bin"), target.path, target.name, DownloadOwnerType.PLUGIN_PACKAGE, "late"))
        service.destroy()
        // The timeout bounds the wait in case destroy had paused the late download.
        assertEquals(DownloadTaskStatus.COMPLETED.name, withTimeout(10_000) { manager.awaitCompletion("late") }.status)
    }

    private fun task(status: String, url: String) = DownloadTaskEntity(
        taskKey = status, url = url, targetFilePath = File(folder.root, status).path,
        partialFilePath = File(folder.root, "$status.part").path, displayName = status, ownerType = "PLUGIN_PACKAGE",
        ownerId = "", status = status, downloadedBytes = 0, totalBytes = null, bytesPerSecond = 0, etag = null,
        lastModified = null, errorMessage = "", createdAt = 1, updatedAt = 1, completedAt = null,
    )
}
