/*
 * Renders the exports part of a plugin workspace in three steps: a fixed summary text, the labeled
 * exports path, then the files whose relative path starts with "exports/". It follows the cache
 * section but adds the summary line. Deletion is delegated to the injected callback and is not
 * offered in read-only mode.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.PluginHostWorkspaceUiState

/**
 * Section exports du workspace : synthèse, chemin et liste des fichiers
 * `exports/`.
 */
internal class WorkspaceExportsSection(
    private val workspace: PluginHostWorkspaceUiState,
    private val onDeleteFile: (String) -> Unit,
    private val readOnlyState: PluginGovernanceReadOnlyState
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = stringResource(R.string.plugin_workspace_exports_summary),
            color = MonochromeUi.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
        WorkspacePathLine(
            label = stringResource(R.string.plugin_workspace_exports_root_label),
            value = workspace.exportsPath
        )
        // The filter runs on each recomposition over the whole workspace file list that the other
        // sections also read. Each section keeps only its own folder, so a file under "cache/"
        // never appears here.
        WorkspaceFileList(
            files = workspace.files.filter { it.relativePath.startsWith("exports/") },
            emptyText = stringResource(R.string.plugin_workspace_exports_empty),
            onDeleteFile = onDeleteFile,
            canDelete = !readOnlyState.isReadOnly
        )
    }
}
