/*
 * Wraps the new-device verify card QR refresh in a suspend shortcut that only this file can call.
 */
package com.elverel.android.ui.qqlogin

import androidx.compose.runtime.MutableState

import com.elverel.android.ui.viewmodel.QQLoginViewModel

/**
 * Forwards all six states in the same order and returns whatever refreshQrForNewDeviceVerifyCard
 * returns.
 */
private suspend fun refreshQrOnce(
    loading: MutableState<Boolean>,
    errorText: MutableState<String>,
    statusText: MutableState<String>,
    viewModel: QQLoginViewModel,
    qrUrl: MutableState<String>,
    bytesToken: MutableState<String>
) = refreshQrForNewDeviceVerifyCard(loading, errorText, statusText, viewModel, qrUrl, bytesToken)
