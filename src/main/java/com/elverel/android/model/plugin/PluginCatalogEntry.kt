package com.elverel.android.model.plugin

data class PluginCatalogEntry(
    val pluginId: String,
    val title: String,
    val versions: List<PluginCatalogVersion> = emptyList(),
)
