package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.cron.domain.CronExpressionParser
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs a loaded plugin's scheduled handlers when due, on the app scope: once at `runAt`, then at each
 * time its `cron` gives; each run goes through the dispatch engine (and so the schedule policy's
 * windows). A handler with neither is only run by key. Unloading the plugin cancels them; a timer whose
 * plugin is no longer loaded stops at its next run.
 */
class PluginV2ScheduledHandlerTimer(
    private val engine: PluginV2DispatchEngine,
    private val scope: CoroutineScope,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val jobs = ConcurrentHashMap<String, List<Job>>()

    fun schedule(pluginId: String, handlers: List<ScheduledHandlerRawRegistration>) {
        cancel(pluginId)
        jobs[pluginId] = handlers.map { it.descriptor }.filter { it.cron != null || it.runAt != null }.map { input ->
            scope.launch {
                var due = input.runAt ?: next(input.cron!!)
                while (true) {
                    delay(due - clock())
                    engine.dispatchScheduled(pluginId, input.key) ?: break
                    due = input.cron?.let(::next) ?: break
                }
            }
        }
    }

    fun cancel(pluginId: String) = jobs.remove(pluginId).orEmpty().forEach { it.cancel() }

    private fun next(cron: String) = CronExpressionParser.nextFireTime(cron, clock(), TimeZone.getDefault().id)
}
