package com.elverel.android.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.core.db.backup.AppBackupImportMode
import com.elverel.android.core.db.backup.AppBackupModuleKind
import com.elverel.android.feature.settings.api.SettingsAppBackupImportPlan
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsConversationImportSource

/** A question with Confirm and Cancel; Confirm closes it, then acts. */
@Composable
internal fun BackupConfirmDialog(title: String, message: String?, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = message?.let { { Text(it) } },
        confirmButton = { TextButton(onClick = { onDismiss(); onConfirm() }) { Text(stringResource(R.string.common_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}

/** The review of a full backup before it is written: what it holds, and how it joins the app's data. */
@Composable
internal fun BackupFullImportReviewDialog(source: SettingsAppBackupImportSource, onDismiss: () -> Unit, onApply: (SettingsAppBackupImportPlan) -> Unit) {
    var mode by remember(source) { mutableStateOf(SettingsAppBackupImportPlan().mode) }
    val modes = listOf(
        AppBackupImportMode.SKIP_DUPLICATES to R.string.backup_import_skip_duplicates,
        AppBackupImportMode.OVERWRITE_DUPLICATES to R.string.backup_import_overwrite_duplicates,
        AppBackupImportMode.REPLACE_ALL to R.string.backup_import_mode_replace_all,
    )
    ImportReviewDialog(
        source.fileName,
        onDismiss,
        confirmButton = { TextButton(onClick = { onApply(SettingsAppBackupImportPlan(mode = mode)) }) { Text(stringResource(R.string.backup_import_apply_plan)) } },
    ) {
        AppBackupModuleKind.entries.forEach { module -> Text("${stringResource(backupModuleTitle(module))}: ${source.snapshot.count(module)}") }
        modes.forEach { (value, label) ->
            Row(
                Modifier.fillMaxWidth().selectable(selected = mode == value, onClick = { mode = value }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = mode == value, onClick = null)
                Text(stringResource(label))
            }
        }
    }
}

/** The review of a conversation backup: its sessions already here and new, then keep or overwrite those already here. */
@Composable
internal fun BackupConversationImportReviewDialog(source: SettingsConversationImportSource, onDismiss: () -> Unit, onImport: (overwriteDuplicates: Boolean) -> Unit) {
    val preview = source.preview
    ImportReviewDialog(
        source.fileName,
        onDismiss,
        confirmButton = {
            Row {
                TextButton(onClick = { onImport(false) }) { Text(stringResource(R.string.backup_import_skip_duplicates)) }
                TextButton(onClick = { onImport(true) }) { Text(stringResource(R.string.backup_import_overwrite_duplicates)) }
            }
        },
    ) {
        Text(stringResource(R.string.backup_import_conflict_summary, preview.totalSessions, preview.duplicateSessions.size, preview.newSessions.size))
        if (preview.duplicateSessions.isEmpty()) Text(stringResource(R.string.backup_import_no_duplicates))
    }
}

@Composable
private fun ImportReviewDialog(fileName: String, onDismiss: () -> Unit, confirmButton: @Composable () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.backup_import_review_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(fileName)
                content()
            }
        },
        confirmButton = confirmButton,
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}
