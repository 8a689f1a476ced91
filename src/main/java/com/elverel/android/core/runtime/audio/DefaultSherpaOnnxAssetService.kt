package com.elverel.android.core.runtime.audio

import android.content.Context
import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps sherpa-onnx models under `files/sherpa-onnx/<kind>`; a model is ready when its required files are there. */
@Singleton
class DefaultSherpaOnnxAssetService @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
) : SherpaOnnxAssetService {

    override fun modelDir(context: Context, kind: SherpaOnnxModelKind): File =
        File(File(context.filesDir, ROOT_DIR), kind.directoryName)

    override fun isModelReady(context: Context, kind: SherpaOnnxModelKind): Boolean {
        val dir = modelDir(context, kind)
        return REQUIRED_FILES.all { File(dir, it).let { file -> file.isFile && file.length() > 0 } }
    }

    override fun installModel(context: Context, kind: SherpaOnnxModelKind, sourceDir: File): Boolean {
        val dir = modelDir(context, kind)
        dir.deleteRecursively()
        sourceDir.copyRecursively(dir, overwrite = true)
        val ready = isModelReady(context, kind)
        runtimeLogger.append("sherpa-onnx ${kind.directoryName} model installed: ready=$ready")
        return ready
    }

    override fun clearModel(context: Context, kind: SherpaOnnxModelKind) {
        modelDir(context, kind).deleteRecursively()
        runtimeLogger.append("sherpa-onnx ${kind.directoryName} model cleared")
    }

    companion object {
        private const val ROOT_DIR = "sherpa-onnx"
        private val REQUIRED_FILES = listOf("model.onnx", "tokens.txt")
    }
}
