package com.elverel.android.core.runtime.audio

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

class DefaultAudioRuntimePort @Inject constructor(
    @ApplicationContext private val context: Context,
    private val systemTtsBridge: AndroidSystemTtsBridge,
    private val sherpaOnnxBridge: SherpaOnnxBridge,
    private val silkAudioEncoder: SilkAudioEncoder,
) : AudioRuntimePort {

    override suspend fun synthesizeWithSystemTts(text: String, voiceId: String, outputFile: File): File =
        systemTtsBridge.synthesizeToFile(context, text, voiceId, outputFile)

    override suspend fun synthesizeOnDevice(text: String, voiceId: String, outputFile: File): File =
        sherpaOnnxBridge.synthesize(text, voiceId, outputFile)

    override suspend fun transcribeOnDevice(audioFile: File): String = sherpaOnnxBridge.transcribe(audioFile)

    override suspend fun encodeToSilk(audioFile: File): File = silkAudioEncoder.encode(audioFile)
}
