/*
 * Checks the on-device asset flow end to end. serveSttModel builds a real .tar.gz of a small
 * speech model, serves it over HTTP and stores its URL. The test wires RuntimeAssetViewModel to
 * the real installer, command runner, downloader and repositories over an in-memory Room database.
 * Each download or clear returns a job that the test drives to its end by idling the main looper.
 * The framework must be installed before the speech model can be.
 */
package com.elverel.android.ui.settings

import android.app.Application
import android.content.Context
import android.os.Looper

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.audio.DefaultSherpaOnnxAssetService
import com.elverel.android.core.runtime.container.ContainerRuntimeInstaller
import com.elverel.android.core.runtime.container.DefaultCommandRunner
import com.elverel.android.core.runtime.container.RecordingBridgeStatePort
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.download.DefaultDownloadManager
import com.elverel.android.download.DownloadTaskStore
import com.elverel.android.download.ResumableHttpDownloader
import com.elverel.android.feature.voiceasset.api.RuntimeAssetKind
import com.elverel.android.feature.voiceasset.data.RuntimeAssetStateOwner
import com.elverel.android.feature.voiceasset.data.TtsVoiceAssetRepository

import com.sun.net.httpserver.HttpServer

import java.io.File

import kotlinx.coroutines.Job

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.FileServerStub

/**
 * Points the framework's payload at stubs/container-runtime and serves an STT model .tar.gz from
 * [folder] with the file server stand-in, its URL in the `runtime_assets` preferences.
 */
internal fun serveSttModel(app: Context, folder: TemporaryFolder): HttpServer {
    // commit makes the payload folder visible before any installer reads it.
    app.getSharedPreferences(ContainerRuntimeInstaller.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
        .putString(ContainerRuntimeInstaller.KEY_PAYLOAD_DIR, File("stubs/container-runtime").absolutePath).commit()
    val served = folder.newFolder("served")
    val model = folder.newFolder("stt-model")
    File(model, "model.onnx").writeText("onnx")
    File(model, "tokens.txt").writeText("a\nb")
    // tar runs from the temporary root, so the archive holds one top-level stt-model folder with
    // both files. A nonzero exit code fails the test here.
    assertEquals(0, ProcessBuilder("tar", "-czf", File(served, "stt.tar.gz").path, "-C", folder.root.path, "stt-model").start().waitFor())
    val server = FileServerStub(served).start()
    // The model URL goes into the runtime_assets preferences. The caller must stop the returned
    // server.
    app.getSharedPreferences("runtime_assets", Context.MODE_PRIVATE).edit()
        .putString("stt_model_url", "http://127.0.0.1:${server.address.port}/stt.tar.gz").commit()
    return server
}

@RunWith(RobolectricTestRunner::class)
class RuntimeAssetViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance gets its own in-memory database, closed after the test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()

    @After
    fun close() = db.close()

    @Test
    fun modelNeedsTheFrameworkThenDownloadsUnpacksAndIsMarkedInstalled() = runBlocking {
        val server = serveSttModel(app, folder)
        try {
            val installer = ContainerRuntimeInstaller(app, RecordingBridgeStatePort(), log, DefaultRuntimeSecretStore(app.filesDir, log))
            val owner = RuntimeAssetStateOwner(
                app, installer, DefaultCommandRunner(log), DefaultDownloadManager(app, DownloadTaskStore(db.downloadTaskDao()), ResumableHttpDownloader()),
                DefaultSherpaOnnxAssetService(log), log, TtsVoiceAssetRepository(app, db.ttsVoiceAssetAggregateDao(), log),
            )
            val viewModel = RuntimeAssetViewModel(app, owner)
            // Polls until the job ends, idling the main looper between checks so work posted to it
            // can run.
            fun Job.await() {
                while (isActive) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            // single fails unless exactly one listed asset has the kind.
            fun installed(kind: RuntimeAssetKind) = viewModel.assets.value.single { it.kind == kind }.installed

            // Asking for the speech model first only sets the message checked below, because the
            // framework has to be installed before it.
            viewModel.download(RuntimeAssetKind.ON_DEVICE_STT).await()
            assertEquals("Install the on-device framework first", viewModel.lastAction.value)
            viewModel.download(RuntimeAssetKind.ON_DEVICE_FRAMEWORK).await()
            viewModel.download(RuntimeAssetKind.ON_DEVICE_STT).await()
            assertEquals("On-device speech recognition: Ready", viewModel.lastAction.value)
            // Only the two downloaded kinds are installed; speech synthesis stays off.
            assertTrue(installed(RuntimeAssetKind.ON_DEVICE_FRAMEWORK) && installed(RuntimeAssetKind.ON_DEVICE_STT))
            assertTrue(!installed(RuntimeAssetKind.ON_DEVICE_TTS))

            // Clearing marks the model as not installed again.
            viewModel.clear(RuntimeAssetKind.ON_DEVICE_STT).await()
            assertTrue(!installed(RuntimeAssetKind.ON_DEVICE_STT))
        } finally {
            server.stop(0)
        }
    }
}
