package com.elverel.android.ui.plugin

import com.elverel.android.ui.viewmodel.PluginScreenUiState

/** The homepage's health metrics: updates and needs-review count the installed library's filters. */
internal fun PluginScreenUiState.healthOverview(): PluginHealthOverviewPresentation = PluginHealthOverviewPresentation(
    installedCount = records.size,
    updatesAvailableCount = count(PluginInstalledLibraryFilter.Updates),
    needsReviewCount = count(PluginInstalledLibraryFilter.Issues),
    sourceCount = repositorySources.size,
)

internal fun PluginScreenUiState.installedLibraryFilters(): List<PluginInstalledLibraryFilterPresentation> =
    PluginInstalledLibraryFilter.entries.map { PluginInstalledLibraryFilterPresentation(it, count(it), it == localFilter) }

/** Each bulk action switches the library to its filter; it is enabled while that filter lists a plugin. */
internal fun PluginScreenUiState.installedLibraryBulkActions(): List<PluginInstalledLibraryBulkActionPresentation> = listOf(
    PluginInstalledLibraryBulkAction.ReviewIssues to PluginInstalledLibraryFilter.Issues,
    PluginInstalledLibraryBulkAction.ReviewUpdates to PluginInstalledLibraryFilter.Updates,
    PluginInstalledLibraryBulkAction.ReviewDisabled to PluginInstalledLibraryFilter.Disabled,
).map { (action, filter) -> PluginInstalledLibraryBulkActionPresentation(action, count(filter), filter, count(filter) > 0) }

private fun PluginScreenUiState.count(filter: PluginInstalledLibraryFilter): Int = copy(localFilter = filter).visibleRecords.size
