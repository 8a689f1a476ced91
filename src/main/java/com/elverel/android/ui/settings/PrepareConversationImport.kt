/*
 * Turns a backup into an import source. It raises the preparing flag, asks the view model to
 * prepare, then stores the source or toasts the error, and finally lowers the flag.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.settings.api.SettingsConversationBackupItem
import com.elverel.android.feature.settings.api.SettingsConversationImportSource

internal suspend fun prepareConversationImport(
    backupViewModel: SettingsBackupViewModel,
    backup: SettingsConversationBackupItem,
    isPreparingImport: MutableState<Boolean>,
    pendingImport: MutableState<SettingsConversationImportSource?>,
    context: Context
) {
    isPreparingImport.value = true
    // On failure pendingImport keeps whatever value it had before, because it is never cleared
    // here.
    backupViewModel.prepareConversationImportFromBackup(backup.id)
        .onSuccess { prepared -> pendingImport.value = prepared }
        .onFailure { error ->
            Toast.makeText(context, error.message ?: error.javaClass.simpleName, Toast.LENGTH_LONG).show()
        }
    // Runs after either outcome, so the flag returns to false once the suspend call resumes.
    isPreparingImport.value = false
}
