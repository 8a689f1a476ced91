package com.elverel.android.feature.voiceasset.api

import android.content.Context

import kotlinx.coroutines.flow.StateFlow

/** The on-device assets: the container framework, and the sherpa-onnx STT and TTS models that need it. */
enum class RuntimeAssetKind {
    ON_DEVICE_FRAMEWORK,
    ON_DEVICE_STT,
    ON_DEVICE_TTS,
}

data class RuntimeAssetState(
    val kind: RuntimeAssetKind,
    val installed: Boolean,
    val busy: Boolean = false,
)

/** Install state of the on-device assets, with the voice-asset count the asset list shows beside them. */
interface RuntimeAssetPort {
    val states: StateFlow<List<RuntimeAssetState>>
    val voiceAssetCount: StateFlow<Int>

    fun refresh(context: Context)

    /** Installs the asset: the framework through the container installer, a model by download. */
    suspend fun download(context: Context, kind: RuntimeAssetKind)

    suspend fun clear(context: Context, kind: RuntimeAssetKind)
}
