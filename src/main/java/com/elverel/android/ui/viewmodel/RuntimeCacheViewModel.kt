package com.elverel.android.ui.viewmodel

import android.content.Context
import android.text.format.Formatter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.R
import com.elverel.android.core.runtime.cache.RuntimeCacheMaintenancePort

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** lastFreedBytes stays null until a cleanup has run on this screen. */
data class RuntimeCacheUiState(
    val cacheBytes: Long = 0L,
    val running: Boolean = false,
    val lastFreedBytes: Long? = null,
)

/** Backs the cache cleanup entry: measures the runtime cache on start and clears it on request. */
class RuntimeCacheViewModel @Inject constructor(
    private val runtimeCacheMaintenancePort: RuntimeCacheMaintenancePort,
) : ViewModel() {
    private val _state = MutableStateFlow(RuntimeCacheUiState())
    val state: StateFlow<RuntimeCacheUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            val bytes = runtimeCacheMaintenancePort.measureCacheBytes()
            _state.update { it.copy(cacheBytes = bytes) }
        }
    }

    /** Ignored while a cleanup is running. */
    fun clearCache() {
        if (_state.value.running) return
        _state.update { it.copy(running = true) }
        viewModelScope.launch {
            val freed = runCatching { runtimeCacheMaintenancePort.clearCache() }.getOrDefault(0L)
            val remaining = runtimeCacheMaintenancePort.measureCacheBytes()
            _state.update { RuntimeCacheUiState(cacheBytes = remaining, running = false, lastFreedBytes = freed) }
        }
    }

    fun lastResultText(context: Context): String? = _state.value.lastFreedBytes?.let { freed ->
        context.getString(R.string.me_cache_cleanup_last_result, Formatter.formatShortFileSize(context, freed))
    }
}
