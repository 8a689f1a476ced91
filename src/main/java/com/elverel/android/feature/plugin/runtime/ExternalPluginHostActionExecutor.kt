/*
 * Routes a plugin's host-action request through a handler supplied per call, gated by a failure
 * guard, and publishes one log record for every call that is not cancelled. The guard is shared
 * across calls, so failures recorded for a plugin carry over to its later requests. By default the
 * guard is built with in-memory stores.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import kotlinx.coroutines.CancellationException

/**
 * The guard gets its own fresh in-memory log bus, separate from the executor's default logBus, so
 * records from the guard and the executor go to different buses unless the caller supplies both.
 */
internal fun defaultFailureGuard(): PluginFailureGuard {
    val logBus = InMemoryPluginRuntimeLogBus()
    return PluginFailureGuard(
        failureStateStore = InMemoryPluginFailureStateStore(),
        scopedFailureStateStore = InMemoryPluginScopedFailureStateStore(),
        logBus = logBus
    )
}

/**
 * Runs the host actions plugins ask for (send a message, notify, open a host page) through the
 * handler the hosting runtime gives: a suspended plugin is refused, an action without a handler is
 * unavailable, and a failing handler counts against the plugin's failure guard.
 */
class ExternalPluginHostActionExecutor(
    private val failureGuard: PluginFailureGuard = defaultFailureGuard(),
    private val logBus: PluginRuntimeLogBus = InMemoryPluginRuntimeLogBus(),
    private val clock: () -> Long = PluginV2ClockMillis,
) {
    suspend fun execute(
        pluginId: String,
        request: HostActionRequest,
        handler: (suspend (HostActionRequest) -> PluginExecutionResult)?,
    ): PluginExecutionResult {
        // Suspension is checked first, so a suspended plugin gets plugin_suspended even when no
        // handler exists. Neither early branch changes the guard's success or failure records.
        val result = when {
            failureGuard.isSuspended(pluginId) -> ErrorResult("Plugin $pluginId is suspended.", "plugin_suspended", recoverable = true)
            handler == null -> ErrorResult("Host action ${request.action} is not available here.", "host_action_unavailable")
            else -> try {
                // recordSuccess runs only after the handler returns without throwing.
                handler(request).also { failureGuard.recordSuccess(pluginId) }
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown before the general catch, so it is neither counted as a
                // failure nor logged.
                throw cancelled
            } catch (failure: Exception) {
                // A null exception message falls back to toString(), and the action name is passed
                // along with it.
                failureGuard.recordFailure(pluginId, failure.message ?: failure.toString(), request.action.name)
                ErrorResult(failure.message ?: failure.toString(), "host_action_failed", recoverable = true)
            }
        }
        // Level and succeeded both follow from whether the result is an ErrorResult, and the
        // message is empty on success.
        logBus.publish(
            PluginRuntimeLogRecord(
                occurredAtEpochMillis = clock(), pluginId = pluginId, category = PluginRuntimeLogCategory.HostApi,
                level = if (result is ErrorResult) PluginRuntimeLogLevel.Error else PluginRuntimeLogLevel.Info,
                code = "host_action_${request.action.name}", message = (result as? ErrorResult)?.message.orEmpty(),
                succeeded = result !is ErrorResult,
            ),
        )
        return result
    }
}
