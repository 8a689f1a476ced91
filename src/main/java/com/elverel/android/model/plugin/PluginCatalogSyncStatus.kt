/*
 * Outcome of a catalog source's last sync, as PluginCatalogSyncState's lastSyncStatus holds it.
 */
package com.elverel.android.model.plugin

enum class PluginCatalogSyncStatus {
    NEVER_SYNCED,
    SUCCESS,
    EMPTY,
    FAILED,
}
