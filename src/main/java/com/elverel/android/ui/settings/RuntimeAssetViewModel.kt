package com.elverel.android.ui.settings

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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
    val assets: StateFlow<List<RuntimeAssetState>> = runtimeAssetPort.states
    val voiceAssetCount: StateFlow<Int> = runtimeAssetPort.voiceAssetCount

    /** The outcome of the last download or clear (R.string.asset_last_action shows it); empty before any. */
    private val lastActionState = MutableStateFlow("")
    val lastAction: StateFlow<String> = lastActionState

    fun refresh() = runtimeAssetPort.refresh(appContext)

    fun download(kind: RuntimeAssetKind): Job = act { runtimeAssetPort.download(appContext, kind) }

    fun clear(kind: RuntimeAssetKind): Job = act { runtimeAssetPort.clear(appContext, kind) }

    private fun act(block: suspend () -> Unit): Job = viewModelScope.launch {
        lastActionState.value = runCatching { block() }.fold({ "OK" }, { it.message ?: it.javaClass.simpleName })
    }
}
