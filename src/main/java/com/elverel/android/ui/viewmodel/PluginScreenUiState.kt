/*
 * Plain data for the plugin screens: a message type for actions, the quick install modes, a bundle
 * of workspace fields and the whole screen state. The screen state holds the raw lists, maps and
 * queries. Its visible lists and selected record are getters, so each read works them out again
 * from those fields and they stay current after a copy.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginHostWorkspaceSnapshot
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginUpdateAvailability
import com.elverel.android.model.plugin.ResolvedExternalPluginMediaItem
import com.elverel.android.ui.plugin.PluginInstalledLibraryFilter
import com.elverel.android.ui.plugin.PluginLocalFilter

/**
 * This is only a second name for the resolved media item type, so values pass between schema code
 * and media code with no conversion.
 */
typealias PluginSchemaMediaItem = ResolvedExternalPluginMediaItem

/** A message the plugin screens show after an action. */
sealed interface PluginActionFeedback {
    data class Text(val value: String) : PluginActionFeedback
}

enum class PluginQuickInstallMode { LocalZip, DirectPackageUrl, RepositoryUrl }

/**
 * Keeps the workspace snapshot, its schema state, its message and its import flag together, so the
 * screen state sets or clears all of them through one nullable field.
 */
internal data class WorkspaceUiSnapshot(
    val workspaceSnapshot: PluginHostWorkspaceSnapshot,
    val workspaceSchemaState: PluginSchemaUiState,
    val workspaceActionMessageState: PluginActionFeedback?,
    val isWorkspaceImportRunning: Boolean,
)

/**
 * The defaults describe an empty screen: nothing is loaded or selected, there are no queries,
 * every installed record is shown, and there is no dialog, download or message.
 */
internal data class PluginScreenUiState(
    val records: List<PluginInstallRecord> = emptyList(),
    val repositorySources: List<PluginRepositorySource> = emptyList(),
    val catalogEntries: List<PluginCatalogEntryRecord> = emptyList(),
    val selectedPluginId: String? = null,
    val isShowingDetail: Boolean = false,
    val governance: Map<String, PluginGovernanceReadModel> = emptyMap(),
    val updates: Map<String, PluginUpdateAvailability> = emptyMap(),
    val searchQuery: String = "",
    val sourceQuery: String = "",
    val repositoryDraft: String = "",
    val localFilter: PluginLocalFilter = PluginInstalledLibraryFilter.All,
    val versionKeys: Map<String, String> = emptyMap(),
    val syncStates: List<PluginCatalogSyncState> = emptyList(),
    val isMarketRefreshing: Boolean = false,
    val isInstalling: Boolean = false,
    val downloadProgress: PluginDownloadProgress? = null,
    val upgradeDialog: PluginUpgradeDialogState? = null,
    val schemaUiState: PluginSchemaUiState = PluginSchemaUiState.None,
    val staticConfigUiState: PluginStaticConfigUiState? = null,
    val workspace: WorkspaceUiSnapshot? = null,
    val lastActionMessage: PluginActionFeedback? = null,
) {
    /** Market entries matching the search (title, id, description) and the source query (id or title). */
    val visibleCatalogEntries: List<PluginCatalogEntryRecord>
        get() = catalogEntries.filter { record ->
            (searchQuery.isBlank() || listOf(record.entry.title, record.entry.pluginId, record.entry.description)
                .any { it.contains(searchQuery.trim(), ignoreCase = true) }) &&
                (sourceQuery.isBlank() || listOf(record.sourceId, record.sourceTitle).any { it.contains(sourceQuery.trim(), ignoreCase = true) })
        }

    /**
     * Installed records narrowed by localFilter. The Updates and PermissionChanges cases look up
     * the updates map by pluginId, so a plugin with no entry there is left out of both.
     */
    val visibleRecords: List<PluginInstallRecord>
        get() = records.filter { record ->
            when (localFilter) {
                PluginInstalledLibraryFilter.All -> true
                PluginInstalledLibraryFilter.Enabled -> record.enabled
                PluginInstalledLibraryFilter.Disabled -> !record.enabled
                /**
                 * A missing entry gives null, and comparing it with true turns that into false.
                 */
                PluginInstalledLibraryFilter.Updates -> updates[record.pluginId]?.updateAvailable == true
                /**
                 * For example, a compatible record with one consecutive failure counts here, and
                 * so does an incompatible record with zero failures.
                 */
                PluginInstalledLibraryFilter.Issues -> record.failureState.consecutiveFailureCount > 0 || !record.isCompatible
                /**
                 * A diff that only removes permissions still counts as a change.
                 */
                PluginInstalledLibraryFilter.PermissionChanges -> updates[record.pluginId]?.permissionDiff
                    ?.let { it.added.isNotEmpty() || it.removed.isNotEmpty() } == true
            }
        }

    /**
     * Null when nothing is selected or when the selected id matches no record in the list.
     */
    val selectedRecord: PluginInstallRecord? get() = records.firstOrNull { it.pluginId == selectedPluginId }
}
