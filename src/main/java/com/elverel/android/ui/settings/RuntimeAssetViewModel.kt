/*
 * Exposes the asset port's install states and voice asset count to the screen, and runs download
 * and clear requests in the view model's scope. Both requests go through act, which runs the port
 * call and then writes a one-line outcome to lastActionState. On success the line is built from
 * whatever the states flow holds at that moment. On failure it is the throwable's message or class
 * name. Only the outcome of the action that finished last is kept, so two overlapping requests
 * overwrite each other in finish order.
 */
package com.elverel.android.ui.settings

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.core.ui.R
import com.elverel.android.feature.voiceasset.api.RuntimeAssetKind
import com.elverel.android.feature.voiceasset.api.RuntimeAssetPort
import com.elverel.android.feature.voiceasset.api.RuntimeAssetState

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The asset-management screen: on-device framework, STT and TTS install state, download and clear. */
@HiltViewModel
class RuntimeAssetViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val runtimeAssetPort: RuntimeAssetPort,
) : ViewModel() {
    /**
     * The port's own flows are handed out unchanged, so the install list and count update whenever
     * the port publishes, not only after download or clear.
     */
    val assets: StateFlow<List<RuntimeAssetState>> = runtimeAssetPort.states
    val voiceAssetCount: StateFlow<Int> = runtimeAssetPort.voiceAssetCount

    /** The outcome of the last download or clear, "<asset>: <ready or not>" or the error; empty before any. */
    private val lastActionState = MutableStateFlow("")
    val lastAction: StateFlow<String> = lastActionState

    /**
     * Forwards to the port and records nothing in lastAction, unlike download and clear.
     */
    fun refresh() = runtimeAssetPort.refresh(appContext)

    fun download(kind: RuntimeAssetKind): Job = act(kind) { runtimeAssetPort.download(appContext, kind) }

    fun clear(kind: RuntimeAssetKind): Job = act(kind) { runtimeAssetPort.clear(appContext, kind) }

    /**
     * Returns the launched Job so a caller can wait on or cancel one request; the coroutine dies
     * with the view model.
     */
    private fun act(kind: RuntimeAssetKind, block: suspend () -> Unit): Job = viewModelScope.launch {
        // The success branch calls statusLine only after block returns, so readiness is read after
        // the port call has finished.
        lastActionState.value = runCatching { block() }.fold({ statusLine(kind) }, { it.message ?: it.javaClass.simpleName })
    }

    private fun statusLine(kind: RuntimeAssetKind): String {
        val title = when (kind) {
            RuntimeAssetKind.ON_DEVICE_FRAMEWORK -> R.string.asset_on_device_framework_title
            RuntimeAssetKind.ON_DEVICE_STT -> R.string.asset_on_device_stt_title
            RuntimeAssetKind.ON_DEVICE_TTS -> R.string.asset_on_device_tts_title
        }
        // Readiness counts only when a state of this kind exists and its installed is exactly
        // true; a missing entry reads as not ready.
        val ready = assets.value.firstOrNull { it.kind == kind }?.installed == true
        // For example, a finished STT download whose state shows installed gives the STT title, ":
        // ", then the ready text.
        return appContext.getString(title) + ": " + appContext.getString(if (ready) R.string.asset_status_ready else R.string.asset_status_not_ready)
    }
}
