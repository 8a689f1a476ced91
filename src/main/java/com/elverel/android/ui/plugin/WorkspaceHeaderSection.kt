/*
 * Renders the top of a plugin workspace: the title in semibold, the description, an optional
 * read-only notice, then the private and runtime root paths. It reads only the workspace state and
 * the governance read-only state and offers no actions, so unlike the other sections it takes no
 * callbacks.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.PluginHostWorkspaceUiState

/**
 * Section d'accueil du workspace : titre, description, avertissement read-only
 * et chemins privé et runtime.
 */
internal class WorkspaceHeaderSection(
    private val workspace: PluginHostWorkspaceUiState,
    private val readOnlyState: PluginGovernanceReadOnlyState
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = workspace.title,
            color = MonochromeUi.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = workspace.description,
            color = MonochromeUi.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
        // The notice shows the governance message only in read-only mode. Otherwise nothing takes
        // its place, and the path lines follow the description directly.
        if (readOnlyState.isReadOnly) {
            Text(
                text = readOnlyState.message,
                color = MonochromeUi.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        WorkspacePathLine(stringResource(R.string.plugin_workspace_private_root_label), workspace.privateRootPath)
        WorkspacePathLine(stringResource(R.string.plugin_workspace_runtime_root_label), workspace.runtimePath)
    }
}
