package com.elverel.android.feature.plugin.runtime

// Active sessions take precedence; sessions from runtime entries fill in
// plugins that have no active session.
private fun PluginV2ActiveRuntimeSnapshot.toolSourceSessionsByPluginId(): Map<String, PluginV2RuntimeSession> =
    buildMap {
        // Must run before the loop below; putting entry sessions in first would let them override
        // active sessions.
        putAll(activeSessionsByPluginId)
        activeRuntimeEntriesByPluginId.forEach { (pluginId, entry) ->
            putIfAbsent(pluginId, entry.session)
        }
    }
