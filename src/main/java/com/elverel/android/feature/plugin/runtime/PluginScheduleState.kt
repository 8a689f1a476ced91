/*
 * Records, per plugin and trigger, when dispatches ran and until when later ones are held back,
 * with the window lengths that set those times and a store keeping one snapshot for each plugin
 * and trigger pair.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.PluginTriggerSource
import java.util.concurrent.ConcurrentHashMap

data class PluginScheduleSnapshot(
    val pluginId: String,
    val trigger: PluginTriggerSource,
    val lastDispatchedAtEpochMillis: Long? = null,
    val lastSuccessAtEpochMillis: Long? = null,
    val lastFailureAtEpochMillis: Long? = null,
    val cooldownUntilEpochMillis: Long? = null,
    val retryAtEpochMillis: Long? = null,
    val silentUntilEpochMillis: Long? = null,
    val consecutiveFailureCount: Int = 0,
)

/** Zero disables a window; the default disables all three. */
data class PluginSchedulePolicy(
    val successCooldownMillis: Long = 0L,
    val failureRetryBackoffMillis: Long = 0L,
    val failureSilenceMillis: Long = 0L,
)

enum class PluginDispatchScope { Manual, Scheduled, Message }

interface PluginScheduleStateStore {
    fun get(pluginId: String, trigger: PluginTriggerSource): PluginScheduleSnapshot?

    fun put(snapshot: PluginScheduleSnapshot)
}

class InMemoryPluginScheduleStateStore : PluginScheduleStateStore {
    /**
     * Keyed by the pair of plugin id and trigger, so one plugin keeps separate state for each
     * trigger; the concurrent map lets threads read and write entries without outside locking.
     */
    private val snapshots = ConcurrentHashMap<Pair<String, PluginTriggerSource>, PluginScheduleSnapshot>()

    /**
     * Null until a snapshot for this exact pair has been put.
     */
    override fun get(pluginId: String, trigger: PluginTriggerSource): PluginScheduleSnapshot? = snapshots[pluginId to trigger]

    override fun put(snapshot: PluginScheduleSnapshot) {
        // A put for a pair that already has a snapshot replaces it whole; nothing is merged.
        snapshots[snapshot.pluginId to snapshot.trigger] = snapshot
    }
}
