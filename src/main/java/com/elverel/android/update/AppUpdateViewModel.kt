package com.elverel.android.update

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.core.common.logging.RuntimeLogger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** What the update dialog shows: nothing, an offer, a download's progress, an installable package or a failure. */
sealed interface AppUpdateUiState {
    data object Idle : AppUpdateUiState

    data class Available(val candidate: AppUpdateCandidate) : AppUpdateUiState

    data class Downloading(
        val candidate: AppUpdateCandidate,
        val downloadedBytes: Long,
        val totalBytes: Long?,
        val bytesPerSecond: Long,
    ) : AppUpdateUiState

    data class Ready(val downloadedPackage: AppUpdateDownloadedPackage) : AppUpdateUiState

    data class Failed(val candidate: AppUpdateCandidate, val message: String) : AppUpdateUiState
}

@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    private val repository: AppUpdateRepository,
    private val buildInfo: AppUpdateBuildInfo,
    private val runtimeLogger: RuntimeLogger,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow<AppUpdateUiState>(AppUpdateUiState.Idle)
    val uiState: StateFlow<AppUpdateUiState> = mutableUiState.asStateFlow()

    private val installerIntentChannel = Channel<Intent>(Channel.BUFFERED)

    /** Installer intents for the activity to start. */
    val installerIntents: Flow<Intent> = installerIntentChannel.receiveAsFlow()

    // "Later" hides a version for the rest of this session.
    private var snoozedVersionCode: Long? = null

    /** One manifest check; skipped while an offer, download or package is on screen. */
    suspend fun checkForUpdateOnce() {
        if (mutableUiState.value !is AppUpdateUiState.Idle) return
        val candidate = try {
            repository.fetchCandidate(buildInfo)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            runtimeLogger.append("App update check failed: ${error.message ?: error.javaClass.simpleName}")
            null
        }
        if (candidate != null && candidate.versionCode != snoozedVersionCode) {
            mutableUiState.value = AppUpdateUiState.Available(candidate)
        }
    }

    fun updateNow(candidate: AppUpdateCandidate) {
        mutableUiState.value = AppUpdateUiState.Downloading(candidate, 0L, null, 0L)
        viewModelScope.launch {
            mutableUiState.value = try {
                AppUpdateUiState.Ready(
                    repository.download(candidate) { task ->
                        mutableUiState.value = AppUpdateUiState.Downloading(
                            candidate, task.downloadedBytes, task.totalBytes, task.bytesPerSecond,
                        )
                    },
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                val message = error.message ?: error.javaClass.simpleName
                runtimeLogger.append("App update download failed: $message")
                AppUpdateUiState.Failed(candidate, message)
            }
        }
    }

    fun snooze(candidate: AppUpdateCandidate) {
        snoozedVersionCode = candidate.versionCode
        mutableUiState.value = AppUpdateUiState.Idle
    }

    fun ignore(candidate: AppUpdateCandidate) {
        repository.ignore(candidate)
        mutableUiState.value = AppUpdateUiState.Idle
    }

    fun install(downloadedPackage: AppUpdateDownloadedPackage) {
        installerIntentChannel.trySend(repository.installerIntent(downloadedPackage))
    }
}
