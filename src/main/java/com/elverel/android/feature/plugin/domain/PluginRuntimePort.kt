/*
 * Contract for refreshing the runtime registry and querying per-plugin log and load state.
 */
package com.elverel.android.feature.plugin.domain

interface PluginRuntimePort {
    suspend fun refreshRuntimeRegistry()

    fun runtimeLogSummary(pluginId: String): String

    fun isPluginLoaded(pluginId: String): Boolean
}
