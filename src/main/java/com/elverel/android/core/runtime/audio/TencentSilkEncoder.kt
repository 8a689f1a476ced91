package com.elverel.android.core.runtime.audio

import android.content.Context
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.container.CommandRunner
import com.elverel.android.core.runtime.container.ContainerRuntimeInstallerPort
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Encodes audio to Tencent's SILK variant (a 0x02 byte before the `#!SILK_V3` header) with the encoder
 * tool of the container runtime, installing the runtime first when it is missing.
 */
@Singleton
class TencentSilkEncoder @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val containerRuntimeInstaller: ContainerRuntimeInstallerPort,
    private val commandRunner: CommandRunner,
    private val runtimeLogger: RuntimeLogger,
) : SilkAudioEncoder {

    override suspend fun encode(audioFile: File): File {
        if (!containerRuntimeInstaller.isInstalled()) containerRuntimeInstaller.install()
        val encoder = File(containerRuntimeInstaller.runtimeDir, ENCODER)
        val output = File(File(appContext.cacheDir, "silk"), "${audioFile.nameWithoutExtension}-${System.nanoTime()}.silk")
        output.parentFile?.mkdirs()
        val result = commandRunner.run(listOf(encoder.path, audioFile.path, output.path, "-tencent"))
        check(result.isSuccess) { "SILK encoder failed: exit=${result.exitCode} ${result.output.trim()}" }
        val header = ByteArray(TENCENT_HEADER.size)
        if (output.isFile) output.inputStream().use { it.read(header) }
        check(header.contentEquals(TENCENT_HEADER)) { "SILK encoder wrote no SILK file: ${output.name}" }
        runtimeLogger.append("SILK encoded ${audioFile.name} -> ${output.name} (${output.length()} bytes)")
        return output
    }

    companion object {
        const val ENCODER = "bin/silk-encoder"
        private val TENCENT_HEADER = byteArrayOf(0x02) + "#!SILK_V3".toByteArray(Charsets.US_ASCII)
    }
}
