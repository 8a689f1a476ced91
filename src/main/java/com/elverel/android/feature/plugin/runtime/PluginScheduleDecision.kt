/*
 * Result of evaluate: allowed is true exactly when skipReason is null.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginDispatchSkipReason

data class PluginScheduleDecision(
    val allowed: Boolean,
    val skipReason: PluginDispatchSkipReason? = null,
    val snapshot: PluginScheduleSnapshot,
)
