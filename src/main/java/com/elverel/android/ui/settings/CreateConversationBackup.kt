/*
 * Asks the backup view model to create a conversation backup and reports the outcome to the user
 * in a long toast.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast

import com.elverel.android.core.ui.R

internal suspend fun createConversationBackup(
    backupViewModel: SettingsBackupViewModel,
    context: Context
) {
    // On failure the toast shows the error message, or the exception's class name when that
    // message is null.
    backupViewModel.createConversationBackup()
        .onSuccess { item ->
            Toast.makeText(
                context,
                context.getString(R.string.backup_create_success, item.fileName),
                Toast.LENGTH_LONG
            ).show()
        }
        .onFailure { error ->
            Toast.makeText(context, error.message ?: error.javaClass.simpleName, Toast.LENGTH_LONG).show()
        }
}
