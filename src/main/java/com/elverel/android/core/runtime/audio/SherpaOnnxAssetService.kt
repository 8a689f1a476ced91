package com.elverel.android.core.runtime.audio

import android.content.Context
import java.io.File

/** The on-device sherpa-onnx models: speech recognition and speech synthesis. */
enum class SherpaOnnxModelKind(val directoryName: String) {
    STT("stt"),
    TTS("tts"),
}

interface SherpaOnnxAssetService {
    fun modelDir(context: Context, kind: SherpaOnnxModelKind): File

    fun isModelReady(context: Context, kind: SherpaOnnxModelKind): Boolean

    /** Copies a downloaded, unpacked model into place; returns whether the model is ready afterwards. */
    fun installModel(context: Context, kind: SherpaOnnxModelKind, sourceDir: File): Boolean

    fun clearModel(context: Context, kind: SherpaOnnxModelKind)
}
