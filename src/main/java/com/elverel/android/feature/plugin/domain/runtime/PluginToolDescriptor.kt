/*
 * Describes an offered tool: owner id, name, description and input schema.
 */
package com.elverel.android.feature.plugin.domain.runtime

data class PluginToolDescriptor(
    val pluginId: String,
    val name: String,
    val description: String = "",
    val inputSchema: Map<String, Any?> = emptyMap(),
)
