/*
 * Maps each trigger to a dispatch scope and gives a default schedule policy. A click on the plugin
 * entry is manual, a schedule trigger is scheduled, and every other trigger is treated as a
 * message.
 */
@file:JvmName("PluginRuntimeSchedulerKt")

package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginRuntimePlugin
import com.elverel.android.model.plugin.PluginTriggerSource

fun PluginTriggerSource.toDispatchScope(): PluginDispatchScope = when (this) {
    PluginTriggerSource.OnPluginEntryClick -> PluginDispatchScope.Manual
    PluginTriggerSource.OnSchedule -> PluginDispatchScope.Scheduled
    else -> PluginDispatchScope.Message
}

val DefaultPluginSchedulePolicyResolver: (PluginRuntimePlugin, PluginTriggerSource) -> PluginSchedulePolicy =
    { _, trigger ->
        when (trigger) {
            // Only the schedule trigger gets a non-default policy; the plugin argument is ignored.
            PluginTriggerSource.OnSchedule -> PluginSchedulePolicy(60_000L, 15_000L, 60_000L)
            else -> PluginSchedulePolicy()
        }
    }
