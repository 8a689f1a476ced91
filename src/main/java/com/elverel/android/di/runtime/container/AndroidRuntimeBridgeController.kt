/*
 * Sends start and stop requests to ContainerBridgeService as intents and writes the outcome to the
 * runtime log instead of throwing. Both controller methods send any caught exception through the
 * top-level formatter, which turns it into a readable log line.
 */
package com.elverel.android.di.runtime.container

import android.content.Context
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.container.ContainerBridgeService
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

fun buildRuntimeBridgeStartFailureLog(
    logLabel: String,
    foreground: Boolean,
    error: Throwable,
): String {
    // Falls back to the class name when the message is null or blank, so a blank message on an
    // IllegalStateException yields "IllegalStateException".
    val detail = error.message?.takeIf { it.isNotBlank() } ?: error.javaClass.simpleName
    val errorName = error.javaClass.simpleName

    // Cases are tried in order, so a SecurityException wins even for foreground starts.
    return when {
        error is SecurityException ->
            "$logLabel failed: Android service permission/security policy blocked the request: $detail"
        // Matched by simple class name, not by type.
        foreground && errorName == "ForegroundServiceStartNotAllowedException" ->
            "$logLabel failed: Android 12+ foreground service background start restriction blocked the request: $detail"
        foreground && errorName.contains("ForegroundService") ->
            "$logLabel failed: foreground service start failed: $detail"
        else ->
            "$logLabel failed: service start failed: $detail"
    }
}

/** Starts and stops [ContainerBridgeService]; a refused start or stop is logged, not thrown. */
@Singleton
class AndroidRuntimeBridgeController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val runtimeLogger: RuntimeLogger,
) : RuntimeBridgeController {

    override fun start(foreground: Boolean) {
        val intent = ContainerBridgeService.intent(context, ContainerBridgeService.ACTION_START, foreground)
        try {
            if (foreground) context.startForegroundService(intent) else context.startService(intent)
            runtimeLogger.append("Runtime bridge start requested: foreground=$foreground")
        } catch (error: Exception) {
            runtimeLogger.append(buildRuntimeBridgeStartFailureLog("Runtime bridge start", foreground, error))
        }
    }

    override fun stop() {
        try {
            // Stop goes through startService with ACTION_STOP rather than stopService. Passing
            // foreground=false leaves only the security or generic message possible.
            context.startService(ContainerBridgeService.intent(context, ContainerBridgeService.ACTION_STOP, false))
            runtimeLogger.append("Runtime bridge stop requested")
        } catch (error: Exception) {
            runtimeLogger.append(buildRuntimeBridgeStartFailureLog("Runtime bridge stop", false, error))
        }
    }
}
