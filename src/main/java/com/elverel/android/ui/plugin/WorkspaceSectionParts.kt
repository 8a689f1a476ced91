/*
 * Lays out the pieces of a plugin's workspace section. It shows a folder label above its path, and
 * one row per workspace file with a delete button. It also turns action feedback into plain text.
 * All styling comes from MonochromeUi colours and the MaterialTheme typography.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.model.plugin.PluginWorkspaceFileEntry
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.PluginActionFeedback

/** A workspace folder: its label above its path. */
@Composable
internal fun WorkspacePathLine(label: String, value: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The label uses secondary colour so the path below stands out.
        Text(text = label, color = MonochromeUi.textSecondary, style = MaterialTheme.typography.labelMedium)
        // Monospace keeps path characters aligned and easy to tell apart.
        Text(text = value, color = MonochromeUi.textPrimary, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
    }
}

/** One row per file with its size and time; the delete button works only when canDelete. */
@Composable
internal fun WorkspaceFileList(
    files: List<PluginWorkspaceFileEntry>,
    emptyText: String,
    onDeleteFile: (String) -> Unit,
    canDelete: Boolean,
) {
    // An empty list shows only emptyText.
    if (files.isEmpty()) {
        Text(text = emptyText, color = MonochromeUi.textSecondary, style = MaterialTheme.typography.bodyMedium)
        // The early return keeps the forEach below from running, so no rows appear.
        return
    }
    files.forEach { file ->
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight makes the text column take whatever width is left, which keeps the delete
            // button at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = file.relativePath, color = MonochromeUi.textPrimary, style = MaterialTheme.typography.bodyMedium)
                // Size in bytes and the epoch-millis time are passed as raw format arguments, so
                // the string resource's format specifiers decide how they read.
                Text(
                    text = stringResource(R.string.plugin_workspace_file_meta, file.sizeBytes, file.lastModifiedAtEpochMillis),
                    color = MonochromeUi.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The relative path is the only thing handed back, so the caller picks the file to
            // delete by that key. While canDelete is false the button is shown but disabled.
            TextButton(onClick = { onDeleteFile(file.relativePath) }, enabled = canDelete) {
                Text(stringResource(R.string.plugin_workspace_delete_action))
            }
        }
    }
}

/**
 * The when has a single branch, Text, and returns its value unchanged.
 */
internal fun PluginActionFeedback.asWorkspaceText(): String = when (this) {
    is PluginActionFeedback.Text -> value
}
