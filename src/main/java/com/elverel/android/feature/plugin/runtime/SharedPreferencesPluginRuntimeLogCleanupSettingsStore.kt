/*
 * Persists per-plugin log cleanup settings in SharedPreferences as four keys per plugin id, and
 * rebuilds them by grouping all stored keys by their prefix.
 */
package com.elverel.android.feature.plugin.runtime

import android.content.SharedPreferences

import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings

internal class SharedPreferencesPluginRuntimeLogCleanupSettingsStore(
    private val prefs: SharedPreferences
) : PluginRuntimeLogCleanupSettingsStore {
    /**
     * Any key containing a dot yields a plugin id, and absent values fall back to disabled, 12
     * hours, 0 minutes and last cleanup 0; e.g. a lone "p1.hours"=6 gives p1 disabled, 6 hours, 0
     * minutes.
     */
    override fun loadAll(): Map<String, PluginRuntimeLogCleanupSettings> {
        // Plugin ids are taken from the part of each stored key before the last '.'
        return prefs.all.keys
            .mapNotNull { if ('.' in it) it.substringBeforeLast('.', "").takeIf(String::isNotBlank) else null }
            .toSet()
            .associateWith { pluginId ->
                PluginRuntimeLogCleanupSettings(
                    enabled = prefs.getBoolean(pluginId.key("enabled"), false),
                    intervalHours = prefs.getInt(pluginId.key("hours"), 12),
                    intervalMinutes = prefs.getInt(pluginId.key("minutes"), 0),
                    lastCleanupAtEpochMillis = prefs.getLong(pluginId.key("last_cleanup"), 0L)
                )
            }
    }

    override fun save(pluginId: String, settings: PluginRuntimeLogCleanupSettings) {
        // apply commits asynchronously, so save returns before the values reach disk, though later
        // reads through prefs already see them.
        prefs.edit()
            .putBoolean(pluginId.key("enabled"), settings.enabled)
            .putInt(pluginId.key("hours"), settings.intervalHours)
            .putInt(pluginId.key("minutes"), settings.intervalMinutes)
            .putLong(pluginId.key("last_cleanup"), settings.lastCleanupAtEpochMillis)
            .apply()
    }

    /**
     * Keys look like "<pluginId>.<suffix>", e.g. "p1.hours", which loadAll splits back at the
     * last dot.
     */
    private fun String.key(suffix: String): String = "$this.$suffix"
}
