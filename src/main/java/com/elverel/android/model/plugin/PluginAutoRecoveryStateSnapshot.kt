package com.elverel.android.model.plugin

/**
 * Snapshot of auto-recovery state: status text, a consecutive failure count and optional
 * epoch-millisecond times, defaulting to an idle state with no failures.
 */
data class PluginAutoRecoveryStateSnapshot(
    val status: String = "IDLE",
    val consecutiveFailureCount: Int = 0,
    val suspendedUntilEpochMillis: Long? = null,
    val lastFailureAtEpochMillis: Long? = null
)
