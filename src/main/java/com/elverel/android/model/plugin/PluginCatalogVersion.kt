package com.elverel.android.model.plugin

data class PluginCatalogVersion(
    val version: String,
    val packageUrl: String,
)
