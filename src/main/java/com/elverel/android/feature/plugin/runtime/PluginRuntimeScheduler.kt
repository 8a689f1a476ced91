/*
 * Decides whether a plugin may be dispatched for one plugin id and trigger pair, using deadlines
 * kept in a store. evaluate reads the stored snapshot and checks the injected clock against its
 * retry, silence and cooldown deadlines. The record methods read the same snapshot, then write
 * back new timestamps after a dispatch, a success or a failure. A success sets a cooldown and
 * clears failure state. A failure sets retry and silence deadlines and adds one to the failure
 * count.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginDispatchSkipReason
import com.elverel.android.model.plugin.PluginTriggerSource

class PluginRuntimeScheduler(
    private val store: PluginScheduleStateStore,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    fun snapshot(pluginId: String, trigger: PluginTriggerSource): PluginScheduleSnapshot {
        // A pair with no stored entry gets a default snapshot, and it is only saved when a record
        // method runs.
        return store.get(pluginId, trigger) ?: PluginScheduleSnapshot(pluginId, trigger)
    }

    fun evaluate(
        pluginId: String,
        trigger: PluginTriggerSource,
        policy: PluginSchedulePolicy = PluginSchedulePolicy(),
    ): PluginScheduleDecision {
        val snapshot = snapshot(pluginId, trigger)
        val now = clock()

        // Retry backoff is checked before silence, and silence before cooldown. Each deadline is
        // exclusive, so a retryAt of 16000 blocks at 15999 and allows at 16000.
        val skipReason = when {
            // A stored deadline is ignored when the policy passed here has a zero duration for it.
            snapshot.retryAtEpochMillis != null &&
                policy.failureRetryBackoffMillis > 0 &&
                now < snapshot.retryAtEpochMillis -> PluginDispatchSkipReason.SchedulerRetryBackoff

            snapshot.silentUntilEpochMillis != null &&
                policy.failureSilenceMillis > 0 &&
                now < snapshot.silentUntilEpochMillis -> PluginDispatchSkipReason.SchedulerSilenced

            snapshot.cooldownUntilEpochMillis != null &&
                policy.successCooldownMillis > 0 &&
                now < snapshot.cooldownUntilEpochMillis -> PluginDispatchSkipReason.SchedulerCoolingDown

            else -> null
        }

        return PluginScheduleDecision(
            allowed = skipReason == null,
            skipReason = skipReason,
            snapshot = snapshot,
        )
    }

    fun recordDispatched(pluginId: String, trigger: PluginTriggerSource): PluginScheduleSnapshot {
        // Only the dispatch time changes here; all deadlines and counts are kept.
        val snapshot = snapshot(pluginId, trigger).copy(lastDispatchedAtEpochMillis = clock())
        store.put(snapshot)
        return snapshot
    }

    fun recordSuccess(
        pluginId: String,
        trigger: PluginTriggerSource,
        policy: PluginSchedulePolicy = PluginSchedulePolicy(),
    ): PluginScheduleSnapshot {
        val now = clock()
        val snapshot = snapshot(pluginId, trigger).copy(
            lastSuccessAtEpochMillis = now,
            cooldownUntilEpochMillis = if (policy.successCooldownMillis > 0) now + policy.successCooldownMillis else null,
            retryAtEpochMillis = null,
            silentUntilEpochMillis = null,
            consecutiveFailureCount = 0,
        )
        store.put(snapshot)
        return snapshot
    }

    fun recordFailure(
        pluginId: String,
        trigger: PluginTriggerSource,
        policy: PluginSchedulePolicy = PluginSchedulePolicy(),
    ): PluginScheduleSnapshot {
        val now = clock()
        val current = snapshot(pluginId, trigger)
        val snapshot = current.copy(
            lastFailureAtEpochMillis = now,
            retryAtEpochMillis = if (policy.failureRetryBackoffMillis > 0) now + policy.failureRetryBackoffMillis else null,
            silentUntilEpochMillis = if (policy.failureSilenceMillis > 0) now + policy.failureSilenceMillis else null,
            consecutiveFailureCount = current.consecutiveFailureCount + 1,
        )
        store.put(snapshot)
        return snapshot
    }
}
