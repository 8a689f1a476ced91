/*
 * Renders the cache part of a plugin workspace: a labeled cache path line, then the workspace
 * files whose relative path starts with "cache/", drawn by the shared file list. Deletion goes
 * through the injected callback and is offered only while the governance state is not read-only.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.ui.viewmodel.PluginHostWorkspaceUiState

/**
 * Section cache du workspace : chemin du cache et liste des fichiers
 * `cache/`. Semantiquement equivalente a [WorkspaceExportsSection]
 * mais sans synthese textuelle.
 */
internal class WorkspaceCacheSection(
    private val workspace: PluginHostWorkspaceUiState,
    private val onDeleteFile: (String) -> Unit,
    private val readOnlyState: PluginGovernanceReadOnlyState
) {
    @Composable
    fun ColumnScope.Content() {
        WorkspacePathLine(
            label = stringResource(R.string.plugin_workspace_cache_root_label),
            value = workspace.cachePath
        )
        // The prefix check is case-sensitive and includes the slash, so only entries inside the
        // cache folder match; a sibling name such as "cache.tmp" does not.
        WorkspaceFileList(
            files = workspace.files.filter { it.relativePath.startsWith("cache/") },
            emptyText = stringResource(R.string.plugin_workspace_cache_empty),
            onDeleteFile = onDeleteFile,
            canDelete = !readOnlyState.isReadOnly
        )
    }
}
