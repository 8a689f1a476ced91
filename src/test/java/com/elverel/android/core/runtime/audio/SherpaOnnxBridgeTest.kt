/*
 * Installs a model of each SherpaOnnxModelKind from one download folder, turns text into speech
 * with synthesize and back into text with transcribe, then clears the STT model and expects
 * transcription to fail with IllegalStateException. The asset service and the bridge work from the
 * same installed models, so a model cleared through the service is refused by the bridge that
 * already exists.
 */
package com.elverel.android.core.runtime.audio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SherpaOnnxBridgeTest {
    @Test
    fun installedModelsServeSpeechAndClearedModelsAreRefused() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val assets = DefaultSherpaOnnxAssetService(RuntimeLogger.noop())
        val download = File(context.cacheDir, "model").apply { mkdirs() }
        File(download, "model.onnx").writeText("onnx")
        // A folder holding only model.onnx is rejected. installModel returns true only after
        // tokens.txt has been added as well.
        assertFalse(assets.installModel(context, SherpaOnnxModelKind.TTS, download))
        File(download, "tokens.txt").writeText("a 1")
        SherpaOnnxModelKind.entries.forEach { assertTrue(assets.installModel(context, it, download)) }
        val bridge = SherpaOnnxBridge(context, assets, RuntimeLogger.noop())

        val speech = bridge.synthesize("今天天气很好", "0", File(context.cacheDir, "speech.wav"))
        // The round trip must return exactly the text that was synthesized.
        assertEquals("今天天气很好", bridge.transcribe(speech))

        assets.clearModel(context, SherpaOnnxModelKind.STT)
        assertTrue(runCatching { bridge.transcribe(speech) }.exceptionOrNull() is IllegalStateException)
    }
}
