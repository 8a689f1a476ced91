/*
 * Clears the captcha holder's handled flag when the surrounding Compose effect is disposed,
 * leaving it false for later use.
 */
package com.elverel.android.ui.qqlogin

import androidx.compose.runtime.DisposableEffectResult

class TencentCaptchaHandledResetEffect(
    private val callbackHolder: TencentCaptchaCallbackHolder
) : DisposableEffectResult {
    override fun dispose() {
        callbackHolder.handled = false
    }
}
