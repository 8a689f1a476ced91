/*
 * Four counts summarising plugin health: installed plugins, pending updates, items needing review,
 * and sources.
 */
package com.elverel.android.ui.plugin

internal data class PluginHealthOverviewPresentation(
    val installedCount: Int,
    val updatesAvailableCount: Int,
    val needsReviewCount: Int,
    val sourceCount: Int,
)
