/*
 * Drives AndroidSystemTtsBridge against Robolectric's TextToSpeech shadow. Synthesis runs on the
 * IO dispatcher while the test thread plays the engine's part, then the test checks the returned
 * file, the text handed to the engine, that the file exists and that the engine was shut down. The
 * 60-second timeout bounds the polling loop.
 */
package com.elverel.android.core.runtime.audio

import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class AndroidSystemTtsBridgeTest {
    @Test(timeout = 60_000)
    fun textIsSynthesizedIntoTheFileAndTheEngineShutDown() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val output = File(context.cacheDir, "tts/out.wav")
        // Running on Dispatchers.IO keeps synthesizeToFile, which waits on the engine, off the
        // runBlocking thread that has to fire the engine callbacks.
        val speech = async(Dispatchers.IO) {
            AndroidSystemTtsBridge(RuntimeLogger.noop()).synthesizeToFile(context, "你好，世界", "", output)
        }
        // the system engine binds asynchronously: play its part once the bridge has created it
        var engine: TextToSpeech? = null
        // Polls every 10 ms until the bridge has constructed an engine instance for the shadow to
        // report.
        while (engine == null) engine = ShadowTextToSpeech.getLastTextToSpeechInstance().also { Thread.sleep(10) }
        // The synthesis result is set before onInit fires, so it is already in place when the
        // bridge calls synthesizeToFile after initialization.
        shadowOf(engine).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals(output, speech.await())
        assertEquals("你好，世界", shadowOf(engine).lastSynthesizeToFileText)
        assertTrue(output.isFile)
        assertTrue(shadowOf(engine).isShutdown)
    }
}
