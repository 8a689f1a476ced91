/*
 * Flattens one installed plugin into the values a library card needs. These are its id, title,
 * version and source labels, and its priority, status and insight. It also holds the primary
 * action and four boolean flags covering enablement, updates, permission changes and issues.
 */
package com.elverel.android.ui.plugin

internal data class PluginInstalledLibraryCardPresentation(
    val pluginId: String,
    val title: String,
    val versionLabel: String,
    val sourceLabel: String,
    val priority: PluginInstalledLibraryPriority,
    val status: PluginInstalledLibraryStatus,
    val insight: PluginInstalledLibraryInsight,
    val primaryAction: PluginInstalledLibraryPrimaryAction,
    val isEnabled: Boolean,
    val hasUpdateAvailable: Boolean,
    val hasPermissionChanges: Boolean,
    val hasIssue: Boolean,
)
