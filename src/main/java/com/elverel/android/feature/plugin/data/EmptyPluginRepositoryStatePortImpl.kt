/*
 * Stands in for a plugin state port with no backing store. Every state flow holds a fixed empty
 * list, and lookups by plugin id find nothing. Both failure-state mutations throw
 * IllegalStateException, so callers can read safely but must not update or clear failure state
 * through it.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private class EmptyPluginRepositoryStatePortImpl : PluginStateRepositoryPort {

    /**
     * Each flow is typed as read-only StateFlow, so nothing can emit into it and its empty value
     * never changes.
     */
    override val records: StateFlow<List<PluginInstallRecord>> = MutableStateFlow(emptyList())
    override val repositorySources: StateFlow<List<PluginRepositorySource>> = MutableStateFlow(emptyList())
    override val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>> = MutableStateFlow(emptyList())

    override fun findByPluginId(pluginId: String): PluginInstallRecord? {
        return null
    }

    /**
     * This never returns a record, so the non-null return type is never produced.
     */
    override fun updateFailureState(
        pluginId: String,
        failureState: PluginFailureState,
    ): PluginInstallRecord {
        error("Plugin repository state port is not connected.")
    }

    override fun clearFailureState(pluginId: String): PluginInstallRecord? {
        error("Plugin repository state port is not connected.")
    }
}
