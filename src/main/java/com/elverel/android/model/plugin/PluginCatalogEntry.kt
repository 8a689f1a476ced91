/*
 * One plugin as a catalog lists it, with its published versions; every field except pluginId and
 * title defaults to empty.
 */
package com.elverel.android.model.plugin

data class PluginCatalogEntry(
    val pluginId: String,
    val title: String,
    val versions: List<PluginCatalogVersion> = emptyList(),
    val author: String = "",
    val description: String = "",
    val entrySummary: String = "",
    val scenarios: List<String> = emptyList(),
)
