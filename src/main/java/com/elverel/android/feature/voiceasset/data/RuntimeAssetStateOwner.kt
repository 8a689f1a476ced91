/*
 * Keeps one state entry per asset kind in a MutableStateFlow. The entries are built at
 * construction by checking each kind on disk, and the whole list is rebuilt after every download
 * or clear. Both operations run through working, which flags the kind busy, logs the outcome and
 * re-reads everything in finally, so no code path clears the busy flag by hand. The framework kind
 * maps to no model and is handled by the container installer, while the two model kinds map to
 * sherpa-onnx model kinds. voiceAssetCount mirrors the size of the voice library's asset list.
 */
package com.elverel.android.feature.voiceasset.data

import android.content.Context

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.audio.SherpaOnnxAssetService
import com.elverel.android.core.runtime.audio.SherpaOnnxModelKind
import com.elverel.android.core.runtime.container.CommandRunner
import com.elverel.android.core.runtime.container.ContainerRuntimeInstallerPort
import com.elverel.android.download.DownloadManagerPort
import com.elverel.android.download.DownloadOwnerType
import com.elverel.android.download.DownloadRequest
import com.elverel.android.feature.voiceasset.api.RuntimeAssetKind
import com.elverel.android.feature.voiceasset.api.RuntimeAssetPort
import com.elverel.android.feature.voiceasset.api.RuntimeAssetState
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Owns the install state of the on-device assets. The framework is the container runtime; the STT
 * and TTS models need it, are downloaded as a .tar.gz through the download manager from the URL the
 * `runtime_assets` preferences hold (`stt_model_url`, `tts_model_url`), unpacked with tar through the
 * command runner and handed to the sherpa-onnx asset service.
 */
@Singleton
class RuntimeAssetStateOwner @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val containerRuntimeInstaller: ContainerRuntimeInstallerPort,
    private val commandRunner: CommandRunner,
    private val downloadManager: DownloadManagerPort,
    private val sherpaOnnxAssetService: SherpaOnnxAssetService,
    private val runtimeLogger: RuntimeLogger,
    ttsVoiceAssetPort: TtsVoiceAssetPort,
) : RuntimeAssetPort {
    /**
     * Initial states are read synchronously during construction, one per enum entry in declaration
     * order, with busy false.
     */
    private val state = MutableStateFlow(RuntimeAssetKind.entries.map { RuntimeAssetState(it, installed(appContext, it)) })
    override val states: StateFlow<List<RuntimeAssetState>> = state
    /**
     * Collected eagerly on its own scope for the singleton's lifetime. Seeding it with the
     * library's current size makes it correct before the first emission.
     */
    override val voiceAssetCount: StateFlow<Int> = ttsVoiceAssetPort.assets.map { it.size }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, ttsVoiceAssetPort.assets.value.size)

    override fun refresh(context: Context) {
        // Rebuilds every entry from disk, so this also resets every busy flag to false.
        state.value = RuntimeAssetKind.entries.map { RuntimeAssetState(it, installed(context, it)) }
    }

    override suspend fun download(context: Context, kind: RuntimeAssetKind) = working(context, kind) {
        val model = modelKind(kind)
        // A null model kind means the framework: the container installer handles it and nothing
        // else runs.
        if (model == null) {
            containerRuntimeInstaller.install()
            return@working
        }
        // Checked before anything is fetched, so no model is downloaded while the framework is
        // missing.
        if (!containerRuntimeInstaller.isInstalled()) throw IllegalStateException("Install the on-device framework first")
        // The key is the model's directoryName plus "_model_url". A missing key reads as an empty
        // string and fails on the next line.
        val url = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("${model.directoryName}_model_url", "").orEmpty()
        if (url.isBlank()) throw IOException("No download URL is set for the ${model.directoryName} model")
        // The work folder is emptied and recreated first. An earlier attempt that threw before the
        // cleanup below may have left files here, and those must not mix into this unpack.
        val work = File(context.cacheDir, "runtime-assets/${model.directoryName}").apply { deleteRecursively(); mkdirs() }
        val archive = File(work, "model.tar.gz")
        // The task id is fixed per model kind, and awaitCompletion waits on that same id.
        val taskId = "runtime-asset-${model.directoryName}"
        downloadManager.enqueue(DownloadRequest(taskId, url, archive.absolutePath, archive.name, DownloadOwnerType.RUNTIME_ASSET, "sherpa-onnx ${model.directoryName}"))
        downloadManager.awaitCompletion(taskId)
        val unpacked = File(work, "unpacked").apply { mkdirs() }
        // Runs tar -xzf to extract the gzip tarball, and -C makes tar write into the unpacked
        // folder.
        val result = commandRunner.run(listOf("tar", "-xzf", archive.absolutePath, "-C", unpacked.absolutePath))
        if (!result.isSuccess) throw IOException("Unpacking the ${model.directoryName} model failed: ${result.output}")
        // An archive usually holds one top folder; the model files sit inside it.
        val source = unpacked.listFiles()?.singleOrNull()?.takeIf { it.isDirectory } ?: unpacked
        // The work folder is deleted before installModel's answer is checked, so a rejected
        // archive is also removed. An exception thrown earlier leaves the folder in place until
        // the next attempt clears it.
        val ready = sherpaOnnxAssetService.installModel(context, model, source)
        work.deleteRecursively()
        if (!ready) throw IOException("The ${model.directoryName} model archive lacks model.onnx or tokens.txt")
    }

    /**
     * For a model, the asset service clears it; for the framework, the whole runtime directory is
     * deleted. The refresh in working then reports the new state.
     */
    override suspend fun clear(context: Context, kind: RuntimeAssetKind) = working(context, kind) {
        val model = modelKind(kind)
        if (model != null) {
            sherpaOnnxAssetService.clearModel(context, model)
        } else {
            containerRuntimeInstaller.runtimeDir.deleteRecursively()
        }
    }

    /** Marks [kind] busy while [block] runs, logs a failure and rethrows it, then re-reads every state. */
    private suspend fun working(context: Context, kind: RuntimeAssetKind, block: suspend () -> Unit) {
        // Only the entry for this kind is marked busy; the other entries stay as they are.
        state.update { list -> list.map { if (it.kind == kind) it.copy(busy = true) else it } }
        try {
            block()
            runtimeLogger.append("Runtime asset $kind done")
        } catch (error: Exception) {
            runtimeLogger.append("Runtime asset $kind failed: ${error.message}")
            // Logging is the only handling here; the caller still receives the original exception.
            throw error
        } finally {
            // Running in finally means success and failure both re-read disk state, which is also
            // what clears busy.
            refresh(context)
        }
    }

    /**
     * For a model kind, isModelReady's answer is used as is, including false. The elvis only
     * applies to the framework, whose model kind is null, and asks the installer.
     */
    private fun installed(context: Context, kind: RuntimeAssetKind): Boolean =
        modelKind(kind)?.let { sherpaOnnxAssetService.isModelReady(context, it) } ?: containerRuntimeInstaller.isInstalled()

    /**
     * This when is exhaustive over the enum with no else branch, so adding a kind does not compile
     * until it is mapped here.
     */
    private fun modelKind(kind: RuntimeAssetKind): SherpaOnnxModelKind? = when (kind) {
        RuntimeAssetKind.ON_DEVICE_FRAMEWORK -> null
        RuntimeAssetKind.ON_DEVICE_STT -> SherpaOnnxModelKind.STT
        RuntimeAssetKind.ON_DEVICE_TTS -> SherpaOnnxModelKind.TTS
    }

    private companion object {
        /**
         * Name of the shared-preferences file that holds the model download URLs.
         */
        const val PREFERENCES = "runtime_assets"
    }
}
