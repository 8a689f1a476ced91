/*
 * Asks the view model to export one backup, chosen by id, to the given Uri and reports the result
 * in a long toast. The toast shows a fixed success string or the error's text.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.elverel.android.core.ui.R

internal class ExportFullBackupAction(
    private val backupViewModel: SettingsBackupViewModel,
    private val context: Context,
    private val backupId: String,
    private val uri: Uri,
) {
    /**
     * The id and Uri are fixed at construction, so each export needs its own instance. A failure
     * without a message shows the exception class's simple name.
     */
    suspend operator fun invoke() {
        backupViewModel.exportFullBackup(context, backupId, uri)
            .onSuccess {
                Toast.makeText(
                    context,
                    context.getString(R.string.backup_export_success),
                    Toast.LENGTH_LONG,
                ).show()
            }
            .onFailure { error ->
                Toast.makeText(
                    context,
                    error.message ?: error.javaClass.simpleName,
                    Toast.LENGTH_LONG,
                ).show()
            }
    }
}
