/*
 * Plugin execution result asking the host to run an action, with an optional title and a string
 * payload.
 */
package com.elverel.android.model.plugin

data class HostActionRequest(
    val action: PluginHostAction,
    val title: String = "",
    val payload: Map<String, String> = emptyMap()
) : PluginExecutionResult
