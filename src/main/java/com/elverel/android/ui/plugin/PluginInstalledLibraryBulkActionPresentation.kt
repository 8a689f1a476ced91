/*
 * Pairs one bulk action with its item count, the library filter it targets, and whether it is
 * enabled.
 */
package com.elverel.android.ui.plugin

internal data class PluginInstalledLibraryBulkActionPresentation(
    val action: PluginInstalledLibraryBulkAction,
    val count: Int,
    val targetFilter: PluginInstalledLibraryFilter,
    val enabled: Boolean,
)
