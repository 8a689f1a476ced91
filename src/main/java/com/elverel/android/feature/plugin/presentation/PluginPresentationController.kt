/*
 * Forwards the plugin screens' enable, disable, uninstall and recover actions to
 * PluginManagementBindings. Each of these calls is switched onto Dispatchers.IO, so the
 * synchronous binding methods do not run on the caller's dispatcher.
 */
package com.elverel.android.feature.plugin.presentation

import com.elverel.android.feature.plugin.domain.PluginUninstallResult
import com.elverel.android.feature.plugin.presentation.bindings.PluginManagementBindings
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginUninstallPolicy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Management actions of the plugin screens, run off the main thread. */
class PluginPresentationController @Inject constructor(private val bindings: PluginManagementBindings) {
    suspend fun enablePlugin(pluginId: String): PluginInstallRecord = withContext(Dispatchers.IO) { bindings.enablePlugin(pluginId) }

    suspend fun disablePlugin(pluginId: String): PluginInstallRecord = withContext(Dispatchers.IO) { bindings.disablePlugin(pluginId) }

    suspend fun uninstallPlugin(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult =
        withContext(Dispatchers.IO) { bindings.uninstallPlugin(pluginId, policy) }

    /**
     * Returns Unit, because bindings.recoverPlugin returns nothing.
     */
    suspend fun recoverPlugin(pluginId: String) = withContext(Dispatchers.IO) { bindings.recoverPlugin(pluginId) }

    /**
     * Unlike the other methods, this lookup runs on the caller's thread with no dispatcher switch.
     */
    fun findByPluginId(pluginId: String): PluginInstallRecord? = bindings.findByPluginId(pluginId)
}
