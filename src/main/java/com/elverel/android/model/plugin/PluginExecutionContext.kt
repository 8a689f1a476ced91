package com.elverel.android.model.plugin

/** What a plugin run knows of its host: whether the plugin is loaded and the permissions it holds. */
data class PluginExecutionContext(
    val pluginId: String,
    val hostLoaded: Boolean = false,
    val grantedPermissionIds: Set<String> = emptySet(),
)
