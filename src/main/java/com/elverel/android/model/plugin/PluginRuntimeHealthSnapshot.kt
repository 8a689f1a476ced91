/*
 * Runtime health record that, when built without arguments, defaults to Disabled with an empty
 * detail.
 */
package com.elverel.android.model.plugin

data class PluginRuntimeHealthSnapshot(
    val status: PluginRuntimeHealthStatus = PluginRuntimeHealthStatus.Disabled,
    val source: String = "governance_snapshot_mapper",
    val detail: String = ""
)
