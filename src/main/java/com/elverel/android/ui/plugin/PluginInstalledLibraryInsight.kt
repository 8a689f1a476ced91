/*
 * Names the seven insights a library card can report about an installed plugin.
 */
package com.elverel.android.ui.plugin

internal enum class PluginInstalledLibraryInsight {
    UpToDate,
    DisabledReady,
    UpdateAvailable,
    CompatibilityUnknown,
    Incompatible,
    PermissionChanges,
    Suspended,
}
