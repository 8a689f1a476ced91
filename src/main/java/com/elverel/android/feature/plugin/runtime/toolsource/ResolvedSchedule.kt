package com.elverel.android.feature.plugin.runtime.toolsource

/**
 * Private to this file, so only code in this file can construct or read it.
 */
private data class ResolvedSchedule(
    val cronExpression: String,
    val runAt: String,
    val nextRunTime: Long,
    val source: String,
)
