/*
 * One plugin runtime log entry: its time, plugin, trigger, category, level and code. The trigger
 * defaults to System and the level to Info, and succeeded stays null unless it is set.
 */
package com.elverel.android.model.plugin

enum class PluginTriggerSource { Manual, OnMessage, OnCommand, OnSchedule, OnGeofence, System, OnPluginEntryClick }

enum class PluginRuntimeLogCategory { Market, Install, Governance, FailureGuard, Dispatch, HostApi }

data class PluginRuntimeLogRecord(
    val occurredAtEpochMillis: Long,
    val pluginId: String,
    val trigger: PluginTriggerSource = PluginTriggerSource.System,
    val category: PluginRuntimeLogCategory,
    val level: PluginRuntimeLogLevel = PluginRuntimeLogLevel.Info,
    val code: String,
    val message: String = "",
    val succeeded: Boolean? = null,
    val metadata: Map<String, String> = emptyMap(),
)
