package com.elverel.android.ui.qqlogin

/**
 * Private top-level enum, so only code in this file can reference it.
 */
private enum class QqLoginMode { Qr, Password }
