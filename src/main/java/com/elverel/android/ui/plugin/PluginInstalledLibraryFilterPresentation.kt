/*
 * Presents one installed-library filter together with its item count and whether it is selected.
 */
package com.elverel.android.ui.plugin

internal data class PluginInstalledLibraryFilterPresentation(
    val filter: PluginInstalledLibraryFilter,
    val count: Int,
    val selected: Boolean,
)
