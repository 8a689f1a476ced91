/*
 * Names the six filters for the installed plugin library; All is declared first.
 */
package com.elverel.android.ui.plugin

internal enum class PluginInstalledLibraryFilter {
    All,
    Enabled,
    Disabled,
    Updates,
    Issues,
    PermissionChanges,
}
