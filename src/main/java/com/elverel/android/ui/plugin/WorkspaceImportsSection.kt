/*
 * Renders the imports part of a plugin workspace: a summary, the imports path, an optional
 * last-action message, an import button and the files under "imports/". Both the button and
 * per-file deletion depend on the read-only governance state. The button also depends on whether
 * an import is already running, so no second import can start from here while one is in progress.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.viewmodel.PluginHostWorkspaceUiState

/**
 * Section imports du workspace : synthèse, dernier message d'action, bouton
 * d'import et liste des fichiers `imports/`.
 */
internal class WorkspaceImportsSection(
    private val workspace: PluginHostWorkspaceUiState,
    private val readOnlyState: PluginGovernanceReadOnlyState,
    private val onImport: () -> Unit,
    private val onDeleteFile: (String) -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = stringResource(R.string.plugin_workspace_imports_summary),
            color = MonochromeUi.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
        WorkspacePathLine(
            label = stringResource(R.string.plugin_workspace_imports_root_label),
            value = workspace.importsPath
        )
        // The message appears only when the state carries one and is turned into text by
        // asWorkspaceText. A null value leaves no placeholder line.
        workspace.lastActionMessage?.let { message ->
            Text(
                text = message.asWorkspaceText(),
                color = MonochromeUi.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The button is enabled only when both conditions clear. For example, with
        // isImportActionRunning false but read-only true, it stays disabled. The test tag gives UI
        // tests a stable handle on this button.
        MonochromeSecondaryActionButton(
            text = stringResource(R.string.plugin_workspace_import_action),
            onClick = onImport,
            modifier = Modifier.fillMaxWidth().testTag("plugin-workspace-import-action"),
            enabled = !workspace.isImportActionRunning && !readOnlyState.isReadOnly
        )
        // Unlike the cache and exports sections, an empty imports folder uses the generic
        // empty-files text rather than a folder-specific one.
        WorkspaceFileList(
            files = workspace.files.filter { it.relativePath.startsWith("imports/") },
            emptyText = stringResource(R.string.plugin_workspace_empty_files),
            onDeleteFile = onDeleteFile,
            canDelete = !readOnlyState.isReadOnly
        )
    }
}
