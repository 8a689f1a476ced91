package com.elverel.android.di.runtime.container

fun buildRuntimeBridgeStartFailureLog(
    logLabel: String,
    foreground: Boolean,
    error: Throwable,
): String {
    // Blank or missing messages fall back to the exception's simple class name, so detail is never
    // empty.
    val detail = error.message?.takeIf { it.isNotBlank() } ?: error.javaClass.simpleName
    val errorName = error.javaClass.simpleName

    return when {
        error is SecurityException ->
            "$logLabel failed: Android service permission/security policy blocked the request: $detail"
        // Matched by class name rather than type. Checked before the broader "ForegroundService"
        // match below, which would also catch this name.
        foreground && errorName == "ForegroundServiceStartNotAllowedException" ->
            "$logLabel failed: Android 12+ foreground service background start restriction blocked the request: $detail"
        foreground && errorName.contains("ForegroundService") ->
            "$logLabel failed: foreground service start failed: $detail"
        else ->
            "$logLabel failed: service start failed: $detail"
    }
}
