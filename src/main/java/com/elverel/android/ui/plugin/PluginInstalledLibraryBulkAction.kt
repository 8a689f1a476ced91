/*
 * Names the three bulk review actions offered for the installed plugin library.
 */
package com.elverel.android.ui.plugin

internal enum class PluginInstalledLibraryBulkAction {
    ReviewIssues,
    ReviewUpdates,
    ReviewDisabled,
}
