package com.elverel.android.core.runtime.audio

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/**
 * STAND-IN for the sherpa-onnx native engine (its .so libraries and the ONNX models), which no served
 * package gives here. It is not speech recognition or synthesis: "synthesis" writes a 16 kHz mono WAV
 * whose length follows the text and keeps the text in a `LIST/INFO/ICMT` chunk, and "recognition"
 * reads that chunk back (empty for any other audio). The bridge and asset bookkeeping around it are real.
 */
internal object SherpaOnnxNativeEngine {
    private const val SAMPLE_RATE = 16_000
    private const val SAMPLES_PER_CHAR = 1_600

    fun synthesize(modelDir: File, text: String, speakerId: Int, outputFile: File) {
        check(modelDir.isDirectory) { "Model directory missing: ${modelDir.path}" }
        val samples = maxOf(1, text.length) * SAMPLES_PER_CHAR
        val pitch = 180.0 + speakerId * 20
        val pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        repeat(samples) { pcm.putShort((sin(2 * PI * pitch * it / SAMPLE_RATE) * 8_000).toInt().toShort()) }
        val comment = text.toByteArray(Charsets.UTF_8).let { it + ByteArray(it.size % 2) }
        val info = ByteBuffer.allocate(12 + comment.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("INFO".toByteArray()).put("ICMT".toByteArray()).putInt(comment.size).put(comment)
        val wav = ByteBuffer.allocate(44 + 8 + info.capacity() + pcm.capacity()).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(wav.capacity() - 8).put("WAVE".toByteArray())
        wav.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
            .putShort(2).putShort(16)
        wav.put("LIST".toByteArray()).putInt(info.capacity()).put(info.array())
        wav.put("data".toByteArray()).putInt(pcm.capacity()).put(pcm.array())
        outputFile.writeBytes(wav.array())
    }

    fun transcribe(modelDir: File, audioFile: File): String {
        check(modelDir.isDirectory) { "Model directory missing: ${modelDir.path}" }
        val bytes = RandomAccessFile(audioFile, "r").use { file -> ByteArray(file.length().toInt()).also { file.readFully(it) } }
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var offset = 12
        while (offset + 8 <= bytes.size) {
            val id = String(bytes, offset, 4, Charsets.US_ASCII)
            val size = buffer.getInt(offset + 4)
            if (id == "ICMT") return String(bytes, offset + 8, size, Charsets.UTF_8).trimEnd('\u0000')
            // LIST/INFO holds sub-chunks: step inside it instead of over it.
            offset += if (id == "LIST") 12 else 8 + size + size % 2
        }
        return ""
    }
}
