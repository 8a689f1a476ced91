/*
 * Asks the backup view model to delete one backup by id and reports the outcome in a long toast.
 * On success the toast shows a formatted string naming the backup's file.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast
import com.elverel.android.core.ui.R
import com.elverel.android.feature.settings.api.SettingsAppBackupItem

internal class DeleteFullBackupAction(
    private val backupViewModel: SettingsBackupViewModel,
    private val backup: SettingsAppBackupItem,
    private val context: Context,
) {
    /**
     * Suspends until the view model returns, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke() {
        // When the failure has no message, the toast shows the exception class's simple name
        // instead.
        backupViewModel.deleteFullBackup(backup.id)
            .onSuccess {
                Toast.makeText(
                    context,
                    context.getString(R.string.backup_delete_success, backup.fileName),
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
