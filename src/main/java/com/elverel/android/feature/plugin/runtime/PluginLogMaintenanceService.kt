/*
 * Stores per-plugin log cleanup settings and clears a plugin's runtime logs once its cleanup
 * interval has passed. The public constructor keeps the settings in a private SharedPreferences
 * file. runDueCleanups reads all settings, clears each due plugin through the given port and
 * stamps the cleanup time.
 */
package com.elverel.android.feature.plugin.runtime

import android.content.Context
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort

/** Per-plugin runtime log cleanup: the settings and the cleanups that are due. */
class PluginLogMaintenanceService internal constructor(
    private val settingsStore: PluginRuntimeLogCleanupSettingsStore,
) {
    constructor(context: Context) : this(
        SharedPreferencesPluginRuntimeLogCleanupSettingsStore(
            context.getSharedPreferences("plugin_runtime_log_cleanup", Context.MODE_PRIVATE),
        ),
    )

    /**
     * Plugins with no saved settings get the default settings.
     */
    fun loadSettings(pluginId: String): PluginRuntimeLogCleanupSettings =
        settingsStore.loadAll()[pluginId] ?: PluginRuntimeLogCleanupSettings()

    fun saveSettings(pluginId: String, settings: PluginRuntimeLogCleanupSettings) = settingsStore.save(pluginId, settings)

    /**
     * Due means enabled and at least intervalMillis since the last cleanup, e.g. interval 3600000
     * with last cleanup 1000 is due from now 3601000. Returns the ids of the plugins it cleared.
     */
    fun runDueCleanups(logBus: PluginRuntimeLogPresentationPort, nowEpochMillis: Long): Set<String> = settingsStore.loadAll()
        .filter { (_, settings) ->
            settings.enabled && nowEpochMillis - settings.lastCleanupAtEpochMillis >= settings.intervalMillis
        }
        .onEach { (pluginId, settings) ->
            logBus.clearPlugin(pluginId)
            // Saving the new time keeps the plugin from being due again until another full
            // interval passes.
            settingsStore.save(pluginId, settings.copy(lastCleanupAtEpochMillis = nowEpochMillis))
        }.keys
}
