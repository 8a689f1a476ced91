/*
 * Carries one catalog source row together with its entry and version rows.
 */
package com.elverel.android.data.db

internal data class PluginCatalogWriteModel(
    val source: PluginCatalogSourceEntity,
    val entries: List<PluginCatalogEntryEntity>,
    val versions: List<PluginCatalogVersionEntity>,
)
