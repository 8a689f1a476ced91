/*
 * Reports the "qq-account" screen as hidden to the view model when the surrounding Compose effect
 * is disposed.
 */
package com.elverel.android.ui.qqlogin

import androidx.compose.runtime.DisposableEffectResult

import com.elverel.android.ui.viewmodel.QQLoginViewModel

class QqAccountScreenHiddenEffect(
    private val qqLoginViewModel: QQLoginViewModel
) : DisposableEffectResult {
    override fun dispose() {
        qqLoginViewModel.onScreenHidden("qq-account")
    }
}
