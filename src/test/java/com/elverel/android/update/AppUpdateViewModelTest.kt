/*
 * Tests the in-app update flow against a local file server. publish writes an APK and an
 * update.json manifest into the served folder and points the app_update preferences at the
 * manifest. AppUpdateViewModel then checks for an update, downloads it and emits an installer
 * intent. Published version codes are compared with the running build's. Snooze lasts only for one
 * view model instance, while ignore carries over to new ones.
 */
package com.elverel.android.update

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.download.DefaultDownloadManager
import com.elverel.android.download.DownloadTaskStore
import com.elverel.android.download.ResumableHttpDownloader

import java.io.File
import kotlin.random.Random

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class AppUpdateViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val manager = DefaultDownloadManager(app, DownloadTaskStore(db.downloadTaskDao()), ResumableHttpDownloader())
    /**
     * The served folder and the server are created on first use, which in each test is the first
     * publish.
     */
    private val served by lazy { folder.newFolder("served") }
    private val server by lazy { FileServerStub(served).start() }
    private val buildInfo = AppUpdateBuildInfo(app)
    private val repository = AppUpdateRepository(app, HttpUrlConnectionRuntimeNetworkTransport(), manager, RuntimeLogger.noop())
    /**
     * The fixed seed gives the same 50,000 bytes on every run, and the downloaded file must match
     * them byte for byte.
     */
    private val apk = Random(3).nextBytes(50_000)

    /**
     * Each call builds a new view model over the same repository and build info; the snooze and
     * ignore test relies on this.
     */
    private fun viewModel() = AppUpdateViewModel(repository, buildInfo, RuntimeLogger.noop())

    private fun publish(versionCode: Long) {
        val base = "http://127.0.0.1:${server.address.port}"
        File(served, "app.apk").writeBytes(apk)
        // apkUrl is the relative name app.apk, the file written next to the manifest.
        File(served, "update.json").writeText(
            """{"versionCode": $versionCode, "versionName": "v$versionCode", "apkUrl": "app.apk", "releaseNotes": "notes"}""",
        )
        app.getSharedPreferences("app_update", Context.MODE_PRIVATE).edit().putString("manifest_url", "$base/update.json").commit()
    }

    @After
    fun close() {
        server.stop(0)
        db.close()
    }

    @Test
    fun newerBuildIsOfferedDownloadedAndTurnedIntoAnInstallerIntent() = runBlocking {
        // One above the running build's version code, so an update is offered.
        publish(buildInfo.versionCode + 1)
        val viewModel = viewModel()
        viewModel.checkForUpdateOnce()
        val candidate = (viewModel.uiState.value as AppUpdateUiState.Available).candidate
        viewModel.updateNow(candidate)
        val deadline = System.currentTimeMillis() + 10_000
        // The download runs in the background. The loop idles the main looper until the state
        // leaves Downloading or 10 seconds pass, and the cast below fails unless the state is
        // Ready.
        while (viewModel.uiState.value is AppUpdateUiState.Downloading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val ready = viewModel.uiState.value as AppUpdateUiState.Ready
        viewModel.install(ready.downloadedPackage)
        // install emits the intent on a flow, and first suspends until it arrives.
        val intent = viewModel.installerIntents.first()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        val file = ready.downloadedPackage.file
        // The APK is shared as a content URI under the app's file provider authority and updates
        // path, ending in the downloaded file's name.
        assertEquals("content://com.elverel.android.fileprovider/updates/${file.name}", intent.data.toString())
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun sameVersionIsNotOfferedSnoozeHidesForTheSessionAndIgnoreUntilANewerVersion() = runBlocking {
        val current = buildInfo.versionCode
        publish(current)
        val first = viewModel()
        first.checkForUpdateOnce()
        // A manifest carrying the running build's own version code is not offered.
        assertEquals(AppUpdateUiState.Idle, first.uiState.value)

        publish(current + 1)
        first.checkForUpdateOnce()
        val candidate = (first.uiState.value as AppUpdateUiState.Available).candidate
        // Snoozing hides the candidate from later checks on this view model only; the second view
        // model offers it again.
        first.snooze(candidate)
        first.checkForUpdateOnce()
        assertEquals(AppUpdateUiState.Idle, first.uiState.value)

        val second = viewModel()
        second.checkForUpdateOnce()
        assertEquals(AppUpdateUiState.Available(candidate), second.uiState.value)
        // Ignoring is kept across view models, so the third one stays idle for this version, while
        // current plus 2 is offered again.
        second.ignore(candidate)
        val third = viewModel()
        third.checkForUpdateOnce()
        assertEquals(AppUpdateUiState.Idle, third.uiState.value)

        publish(current + 2)
        third.checkForUpdateOnce()
        assertEquals(current + 2, (third.uiState.value as AppUpdateUiState.Available).candidate.versionCode)
    }
}
