/*
 * Implements PluginRuntimePort with fixed answers: refresh does nothing, the log summary is empty,
 * and no plugin counts as loaded.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginRuntimePort

class PluginRuntimeFacade(
    dispatcher: PluginRuntimeDispatcher
) : PluginRuntimePort {
    override suspend fun refreshRuntimeRegistry() = Unit

    override fun runtimeLogSummary(pluginId: String): String = ""

    override fun isPluginLoaded(pluginId: String): Boolean = false
}
