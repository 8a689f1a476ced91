package com.elverel.android.ui.qqlogin

import androidx.compose.runtime.MutableState

import com.elverel.android.ui.viewmodel.QQLoginViewModel

/**
 * Asks NapCat for the QR code of a new-device verification and puts it, with the token its polling
 * goes by, into the card's state; a failure shows its message and keeps the previous code.
 */
suspend fun refreshQrForNewDeviceVerifyCard(
    loading: MutableState<Boolean>,
    errorText: MutableState<String>,
    statusText: MutableState<String>,
    viewModel: QQLoginViewModel,
    qrUrl: MutableState<String>,
    bytesToken: MutableState<String>,
) {
    loading.value = true
    errorText.value = ""
    viewModel.requestNewDeviceQr()
        .onSuccess {
            qrUrl.value = it.qrUrl
            bytesToken.value = it.bytesToken
            statusText.value = ""
        }
        .onFailure { errorText.value = it.message.orEmpty() }
    loading.value = false
}
