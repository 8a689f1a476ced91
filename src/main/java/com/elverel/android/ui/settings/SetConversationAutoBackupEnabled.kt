/*
 * Suspends while passing the auto-backup switch value straight to the view model.
 */
package com.elverel.android.ui.settings

internal suspend fun setConversationAutoBackupEnabled(
    backupViewModel: SettingsBackupViewModel,
    enabled: Boolean
) {
    backupViewModel.setConversationAutoBackupEnabled(enabled)
}
