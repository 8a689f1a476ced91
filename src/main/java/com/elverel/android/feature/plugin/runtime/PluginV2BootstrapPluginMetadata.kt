/*
 * Holds a plugin's id, installed version, runtime kind, runtime API version and bootstrap string
 * as read-only values compared by value.
 */
package com.elverel.android.feature.plugin.runtime

internal data class PluginV2BootstrapPluginMetadata(
    val pluginId: String,
    val installedVersion: String,
    val runtimeKind: String,
    val runtimeApiVersion: Int,
    val runtimeBootstrap: String,
)
