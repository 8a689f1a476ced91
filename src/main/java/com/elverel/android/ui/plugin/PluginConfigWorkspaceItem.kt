package com.elverel.android.ui.plugin

/** The rows of the plugin config workspace list: static config, settings schema, data note; each is its own key. */
internal sealed interface PluginConfigWorkspaceItem {
    data object StaticConfig : PluginConfigWorkspaceItem
    data object Schema : PluginConfigWorkspaceItem
    data object DataMessage : PluginConfigWorkspaceItem
}
