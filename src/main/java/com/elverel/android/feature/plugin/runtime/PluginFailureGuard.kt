/*
 * Tracks how often each plugin fails in a row and suspends it for a while once failures pile up.
 * State lives behind two stores: a per-plugin store, kept in memory or on the install records, and
 * a store keyed by plugin and scope. The guard reads and writes the per-plugin store and copies
 * scoped failures into the scoped store. It also publishes FailureGuard records to the log bus for
 * failures and recoveries.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

interface PluginFailureStateStore {
    fun get(pluginId: String): PluginFailureState?

    fun put(pluginId: String, state: PluginFailureState)

    fun clear(pluginId: String)
}

/** Failure state of one plugin within one scope (a conversation, a command, a hook). */
interface PluginScopedFailureStateStore {
    fun get(pluginId: String, scope: String): PluginFailureState?

    fun put(pluginId: String, scope: String, state: PluginFailureState)

    fun clearPlugin(pluginId: String)
}

/**
 * Keeps state only in process memory, so it is gone after a restart.
 */
class InMemoryPluginFailureStateStore : PluginFailureStateStore {
    private val states = ConcurrentHashMap<String, PluginFailureState>()

    override fun get(pluginId: String): PluginFailureState? = states[pluginId]

    override fun put(pluginId: String, state: PluginFailureState) {
        states[pluginId] = state
    }

    override fun clear(pluginId: String) {
        states.remove(pluginId)
    }
}

class InMemoryPluginScopedFailureStateStore @Inject constructor() : PluginScopedFailureStateStore {
    /**
     * Keyed by (pluginId, scope) pairs, so one plugin can hold a different state in each scope.
     */
    private val states = ConcurrentHashMap<Pair<String, String>, PluginFailureState>()

    override fun get(pluginId: String, scope: String): PluginFailureState? = states[pluginId to scope]

    override fun put(pluginId: String, scope: String, state: PluginFailureState) {
        states[pluginId to scope] = state
    }

    override fun clearPlugin(pluginId: String) {
        // Filtering the key set removes the matching map entries too, dropping every scope of the
        // plugin.
        states.keys.removeAll { it.first == pluginId }
    }
}

/** Keeps failure state on the install records, so it survives restarts. */
class RepositoryPluginFailureStateStore(private val repository: PluginStateRepositoryPort) : PluginFailureStateStore {
    /**
     * Null when the plugin has no install record, which the guard treats as having no failures.
     */
    override fun get(pluginId: String): PluginFailureState? = repository.findByPluginId(pluginId)?.failureState

    override fun put(pluginId: String, state: PluginFailureState) {
        repository.updateFailureState(pluginId, state)
    }

    override fun clear(pluginId: String) {
        repository.clearFailureState(pluginId)
    }
}

/**
 * Counts consecutive failures of a plugin; at [suspendThreshold] the plugin is suspended for
 * [suspendDurationMillis]. A success or a recovery clears the count.
 */
class PluginFailureGuard(
    private val failureStateStore: PluginFailureStateStore,
    private val scopedFailureStateStore: PluginScopedFailureStateStore,
    private val logBus: PluginRuntimeLogBus,
    private val suspendThreshold: Int = 3,
    private val suspendDurationMillis: Long = 10 * 60_000L,
    private val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * A missing state counts as not suspended.
     */
    fun isSuspended(pluginId: String): Boolean = failureStateStore.get(pluginId)?.isSuspended(now()) == true

    fun recordFailure(pluginId: String, errorSummary: String, scope: String? = null): PluginFailureState {
        val at = now()
        val previous = failureStateStore.get(pluginId) ?: PluginFailureState.none()
        // With the default threshold of 3, the third failure in a row sets suspendedUntil to now
        // plus 10 minutes. Each later failure restarts that window because the count stays at or
        // above the threshold. Below the threshold the previous suspension time is carried over
        // unchanged.
        val count = previous.consecutiveFailureCount + 1
        val state = PluginFailureState(
            consecutiveFailureCount = count,
            lastFailureAtEpochMillis = at,
            lastErrorSummary = errorSummary,
            suspendedUntilEpochMillis = if (count >= suspendThreshold) at + suspendDurationMillis else previous.suspendedUntilEpochMillis,
        )
        failureStateStore.put(pluginId, state)
        // The scoped store gets the same plugin-wide state, including the plugin-wide count, not a
        // count of its own scope.
        scope?.let { scopedFailureStateStore.put(pluginId, it, state) }
        // Reports plugin_suspended whenever the new state is suspended at this moment, which
        // includes failures during an earlier suspension.
        publish(pluginId, if (state.isSuspended(at)) "plugin_suspended" else "plugin_failure_recorded", errorSummary, false)
        return state
    }

    fun recordSuccess(pluginId: String) {
        // Clears only when a failure count is stored, so plain successes make no store writes.
        // Clearing also drops any suspension time. The scoped store is left as it is, unlike
        // recover.
        if ((failureStateStore.get(pluginId)?.consecutiveFailureCount ?: 0) > 0) failureStateStore.clear(pluginId)
    }

    fun recover(pluginId: String) {
        // Clears both stores and logs a recovery record, even when there was no failure state to
        // clear.
        failureStateStore.clear(pluginId)
        scopedFailureStateStore.clearPlugin(pluginId)
        publish(pluginId, "plugin_failure_recovered", "Failure state cleared", true)
    }

    /**
     * Success maps to Info and failure to Error with succeeded false, which the log bus summary
     * counts as a failure.
     */
    private fun publish(pluginId: String, code: String, message: String, succeeded: Boolean) = logBus.publish(
        PluginRuntimeLogRecord(
            occurredAtEpochMillis = now(),
            pluginId = pluginId,
            category = PluginRuntimeLogCategory.FailureGuard,
            level = if (succeeded) PluginRuntimeLogLevel.Info else PluginRuntimeLogLevel.Error,
            code = code,
            message = message,
            succeeded = succeeded,
        ),
    )
}
