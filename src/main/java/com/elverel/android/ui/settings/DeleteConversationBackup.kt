/*
 * Deletes one backup by id through the view model and tells the user the outcome in a long toast.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast

import com.elverel.android.core.ui.R
import com.elverel.android.feature.settings.api.SettingsConversationBackupItem

internal suspend fun deleteConversationBackup(
    backupViewModel: SettingsBackupViewModel,
    backup: SettingsConversationBackupItem,
    context: Context
) {
    backupViewModel.deleteConversationBackup(backup.id)
        .onSuccess {
            // The success text uses the fileName of the item passed in, because the success branch
            // gets no value from the delete call.
            Toast.makeText(
                context,
                context.getString(R.string.backup_delete_success, backup.fileName),
                Toast.LENGTH_LONG
            ).show()
        }
        .onFailure { error ->
            Toast.makeText(context, error.message ?: error.javaClass.simpleName, Toast.LENGTH_LONG).show()
        }
}
