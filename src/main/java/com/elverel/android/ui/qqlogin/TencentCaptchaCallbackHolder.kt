/*
 * Holds a mutable handled flag, which TencentCaptchaHandledResetEffect sets back to false on
 * dispose.
 */
package com.elverel.android.ui.qqlogin

class TencentCaptchaCallbackHolder {
    var handled: Boolean = false
}
