package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginWorkspaceFileEntry

/** What the host workspace sections show: texts, the workspace folders, its files and the last import outcome. */
internal data class PluginHostWorkspaceUiState(
    val title: String,
    val description: String,
    val privateRootPath: String,
    val runtimePath: String,
    val importsPath: String,
    val exportsPath: String,
    val cachePath: String,
    val files: List<PluginWorkspaceFileEntry> = emptyList(),
    val lastActionMessage: PluginActionFeedback? = null,
    val isImportActionRunning: Boolean = false,
)
