package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.feature.qq.domain.QqNewDeviceQr
import com.elverel.android.feature.qq.domain.model.NapCatLoginState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the QQ login and account screens (R qq_login_*, qq_captcha_*): while one of them shows, the
 * NapCat login status is polled, so a scanned QR code turns into a login (and a saved account) on
 * its own; the login operations answer a Result for the screen to show.
 */
@HiltViewModel
class QQLoginViewModel @Inject constructor(
    private val bindings: QQLoginViewModelBindings,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    val loginState: StateFlow<NapCatLoginState> = bindings.loginState

    private val visibleScreens = mutableSetOf<String>()
    private var pollingJob: Job? = null

    fun onScreenVisible(screenKey: String) {
        visibleScreens += screenKey
        updatePolling()
    }

    fun onScreenHidden(screenKey: String) {
        visibleScreens -= screenKey
        updatePolling()
    }

    private fun updatePolling() {
        when (pollingTransition(pollingJob?.isActive == true, visibleScreens.isNotEmpty())) {
            QQLoginPollingTransition.START -> pollingJob = viewModelScope.launch { pollStatus() }
            QQLoginPollingTransition.STOP -> {
                pollingJob?.cancel()
                pollingJob = null
            }
            QQLoginPollingTransition.KEEP_RUNNING, QQLoginPollingTransition.NO_CHANGE -> Unit
        }
    }

    private suspend fun pollStatus() {
        while (true) {
            refreshStatus().onFailure { bindings.log("status poll failed: ${it.message}") }
            delay(POLL_INTERVAL_MS)
        }
    }

    suspend fun reconnectWebUi(): Result<Unit> = io { bindings.reconnectWebUi() }

    suspend fun refreshStatus(): Result<NapCatLoginState> = io { bindings.refreshStatus() }

    suspend fun refreshQrCode(): Result<NapCatLoginState> = io { bindings.refreshQrCode() }

    suspend fun passwordLogin(uin: String, password: String): Result<NapCatLoginState> =
        io { bindings.passwordLogin(uin, password) }

    suspend fun submitCaptcha(ticket: String, randstr: String, sid: String): Result<NapCatLoginState> =
        io { bindings.submitCaptcha(ticket, randstr, sid) }

    suspend fun requestNewDeviceQr(): Result<QqNewDeviceQr> = io { bindings.requestNewDeviceQr() }

    suspend fun pollNewDeviceQr(bytesToken: String): Result<NapCatLoginState> = io { bindings.pollNewDeviceQr(bytesToken) }

    suspend fun quickLogin(uin: String): Result<NapCatLoginState> = io { bindings.quickLogin(uin) }

    suspend fun removeSavedAccount(uin: String): Result<Unit> = io { bindings.removeSavedAccount(uin) }

    private suspend fun <T> io(block: suspend () -> T): Result<T> = withContext(ioDispatcher) {
        try {
            Result.success(block())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            bindings.log(error.message.orEmpty())
            Result.failure(error)
        }
    }

    companion object {
        const val POLL_INTERVAL_MS = 2_000L

        /** What the status polling does when a screen shows or hides: start, keep, stop or stay stopped. */
        fun pollingTransition(polling: Boolean, screenVisible: Boolean): QQLoginPollingTransition = when {
            screenVisible && !polling -> QQLoginPollingTransition.START
            screenVisible -> QQLoginPollingTransition.KEEP_RUNNING
            polling -> QQLoginPollingTransition.STOP
            else -> QQLoginPollingTransition.NO_CHANGE
        }
    }
}
