/*
 * Encodes a PCM file to SILK with a tool from the container runtime, which the installer sets up
 * on first use from the payload directory stored in its settings. The path is written before the
 * installer is built. The recorded stages then show that one encode caused exactly one install
 * pass, INSTALLING followed by INSTALLED.
 */
package com.elverel.android.core.runtime.audio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.container.ContainerRuntimeInstaller
import com.elverel.android.core.runtime.container.DefaultCommandRunner
import com.elverel.android.core.runtime.container.RecordingBridgeStatePort
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TencentSilkEncoderTest {
    @Test
    fun audioIsEncodedToSilkWithTheRuntimeToolInstalledOnDemand() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit() rather than apply() stores the payload path synchronously, before the installer
        // below is created.
        context.getSharedPreferences(ContainerRuntimeInstaller.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContainerRuntimeInstaller.KEY_PAYLOAD_DIR, File("stubs/container-runtime").absolutePath).commit()
        val statePort = RecordingBridgeStatePort()
        val logger = RuntimeLogger.noop()
        val installer = ContainerRuntimeInstaller(context, statePort, logger, DefaultRuntimeSecretStore(context.filesDir, logger))
        // The 2000 input bytes count upward and wrap past 255 through toByte(); the content only
        // needs to be non-empty.
        val input = File(context.cacheDir, "voice.pcm").apply { writeBytes(ByteArray(2000) { it.toByte() }) }

        val silk = TencentSilkEncoder(context, installer, DefaultCommandRunner(logger), logger).encode(input).readBytes()

        // Only the first ten bytes are compared: one 0x02 byte followed by the nine characters
        // "#!SILK_V3". copyOf(10) pads a shorter output with zeros, so a truncated file still
        // fails.
        assertArrayEquals(byteArrayOf(0x02) + "#!SILK_V3".toByteArray(), silk.copyOf(10))
        assertEquals(listOf(ContainerBridgeStage.INSTALLING, ContainerBridgeStage.INSTALLED), statePort.stages)
    }
}
