package com.elverel.android.core.runtime.audio

import java.io.File

/** Speech work done on the device itself: the system TTS engine, sherpa-onnx models and SILK encoding. */
interface AudioRuntimePort {
    suspend fun synthesizeWithSystemTts(text: String, voiceId: String, outputFile: File): File

    suspend fun synthesizeOnDevice(text: String, voiceId: String, outputFile: File): File

    suspend fun transcribeOnDevice(audioFile: File): String

    suspend fun encodeToSilk(audioFile: File): File
}
