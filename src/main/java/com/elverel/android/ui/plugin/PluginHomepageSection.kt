/*
 * Names the six plugin homepage sections; the enum's ordinal order follows the declaration order.
 */
package com.elverel.android.ui.plugin

internal enum class PluginHomepageSection {
    Hero,
    QuickInstall,
    HealthOverview,
    InstalledLibrary,
    Discover,
    Repositories,
}
