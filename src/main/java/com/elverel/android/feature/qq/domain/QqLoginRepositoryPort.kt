package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.qq.domain.model.NapCatLoginState

import kotlinx.coroutines.flow.StateFlow

/** The QR code a new-device verification asks to scan, and the token its polling goes by. */
data class QqNewDeviceQr(val qrUrl: String, val bytesToken: String)

/**
 * QQ login through the NapCat WebUI: QR code, password (with captcha ticket and new-device
 * verification), quick login of a saved account. Each call updates [loginState]; a login that
 * succeeds saves its account.
 */
interface QqLoginRepositoryPort {
    val loginState: StateFlow<NapCatLoginState>

    suspend fun refreshStatus(): NapCatLoginState

    suspend fun refreshQrCode(): NapCatLoginState

    suspend fun passwordLogin(uin: String, password: String): NapCatLoginState

    suspend fun submitCaptcha(ticket: String, randstr: String, sid: String): NapCatLoginState

    suspend fun requestNewDeviceQr(): QqNewDeviceQr

    suspend fun pollNewDeviceQr(bytesToken: String): NapCatLoginState

    suspend fun quickLogin(uin: String): NapCatLoginState

    suspend fun removeSavedAccount(uin: String)
}
