/*
 * Flow collector that starts each emitted installer intent as an activity. A failed launch is
 * logged rather than thrown, so collection keeps going.
 */
package com.elverel.android

import android.content.Intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class InstallerLaunchCollector(
    private val scope: CoroutineScope,
    private val activity: MainActivity
) : FlowCollector<Intent> {
    override suspend fun emit(intent: Intent) {
        // If the error has no message, the log line uses the exception's class name instead.
        runCatching {
            activity.startActivity(intent)
        }.onFailure { error ->
            activity.runtimeLogger.append(
                "App update installer launch failed: ${error.message ?: error.javaClass.simpleName}"
            )
        }
    }
}
