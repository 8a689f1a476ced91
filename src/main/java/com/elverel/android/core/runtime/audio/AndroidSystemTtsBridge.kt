package com.elverel.android.core.runtime.audio

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

/** Synthesizes speech into a file with the Android system TextToSpeech engine. */
@Singleton
class AndroidSystemTtsBridge @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
) {

    suspend fun synthesizeToFile(context: Context, text: String, voiceId: String, outputFile: File): File {
        val initStatus = CompletableDeferred<Int>()
        val engine = TextToSpeech(context.applicationContext) { status -> initStatus.complete(status) }
        try {
            check(initStatus.await() == TextToSpeech.SUCCESS) { "System TTS engine failed to initialise" }
            if (voiceId.isNotBlank()) {
                engine.voices?.firstOrNull { it.name == voiceId }?.let { engine.voice = it }
            }
            outputFile.parentFile?.mkdirs()
            val utteranceId = UUID.randomUUID().toString()
            suspendCancellableCoroutine { continuation ->
                engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(id: String?) = Unit

                    override fun onDone(id: String?) {
                        if (id == utteranceId && continuation.isActive) continuation.resume(outputFile)
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(id: String?) = onError(id, TextToSpeech.ERROR)

                    override fun onError(id: String?, errorCode: Int) {
                        if (id == utteranceId && continuation.isActive) {
                            continuation.resumeWithException(IllegalStateException("System TTS failed: code=$errorCode"))
                        }
                    }
                })
                val queued = engine.synthesizeToFile(text, Bundle(), outputFile, utteranceId)
                if (queued != TextToSpeech.SUCCESS && continuation.isActive) {
                    continuation.resumeWithException(IllegalStateException("System TTS refused the text: code=$queued"))
                }
            }
            runtimeLogger.append("System TTS synthesized ${text.length} chars into ${outputFile.name}")
            return outputFile
        } finally {
            engine.shutdown()
        }
    }
}
