/*
 * One downloadable version of a catalog plugin: its package URL, host version bounds, declared
 * permissions and changelog, with protocol version 1 by default.
 */
package com.elverel.android.model.plugin

data class PluginCatalogVersion(
    val version: String,
    val packageUrl: String,
    val publishedAt: Long = 0L,
    val protocolVersion: Int = 1,
    val minHostVersion: String = "",
    val maxHostVersion: String = "",
    val permissions: List<PluginPermissionDeclaration> = emptyList(),
    val changelog: String = "",
)
