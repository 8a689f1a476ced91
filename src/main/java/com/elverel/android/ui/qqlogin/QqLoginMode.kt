package com.elverel.android.ui.qqlogin

/**
 * The login page's two ways in: QR code or password.
 */
internal enum class QqLoginMode { Qr, Password }
