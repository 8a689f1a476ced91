package com.elverel.android.core.runtime.audio

import android.content.Context
import com.elverel.android.core.common.logging.RuntimeLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** On-device speech recognition and synthesis with the installed sherpa-onnx models. */
class SherpaOnnxBridge @Inject constructor(
    @ApplicationContext private val context: Context,
    private val assetService: SherpaOnnxAssetService,
    private val runtimeLogger: RuntimeLogger,
) {

    suspend fun synthesize(text: String, voiceId: String, outputFile: File): File = withContext(Dispatchers.IO) {
        val modelDir = requireModel(SherpaOnnxModelKind.TTS)
        outputFile.parentFile?.mkdirs()
        SherpaOnnxNativeEngine.synthesize(modelDir, text, voiceId.toIntOrNull() ?: 0, outputFile)
        runtimeLogger.append("sherpa-onnx TTS synthesized ${text.length} chars into ${outputFile.name}")
        outputFile
    }

    suspend fun transcribe(audioFile: File): String = withContext(Dispatchers.IO) {
        val modelDir = requireModel(SherpaOnnxModelKind.STT)
        SherpaOnnxNativeEngine.transcribe(modelDir, audioFile).also {
            runtimeLogger.append("sherpa-onnx STT transcribed ${audioFile.name}: ${it.length} chars")
        }
    }

    private fun requireModel(kind: SherpaOnnxModelKind): File {
        check(assetService.isModelReady(context, kind)) { "sherpa-onnx ${kind.directoryName} model is not installed" }
        return assetService.modelDir(context, kind)
    }
}
