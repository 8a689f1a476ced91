/*
 * Bundles the workspace snapshot, its schema state, the current action message and the
 * import-running flag into one WorkspaceUiSnapshot, passing each value through unchanged.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginHostWorkspaceSnapshot

internal class PluginViewModelWorkspaceSnapshot {
    /**
     * A null action message is passed through as null.
     */
    suspend operator fun invoke(
        workspaceSnapshot: PluginHostWorkspaceSnapshot,
        workspaceSchemaState: PluginSchemaUiState,
        workspaceActionMessageState: PluginActionFeedback?,
        isWorkspaceImportRunning: Boolean,
    ): WorkspaceUiSnapshot = WorkspaceUiSnapshot(
        workspaceSnapshot = workspaceSnapshot,
        workspaceSchemaState = workspaceSchemaState,
        workspaceActionMessageState = workspaceActionMessageState,
        isWorkspaceImportRunning = isWorkspaceImportRunning,
    )
}
