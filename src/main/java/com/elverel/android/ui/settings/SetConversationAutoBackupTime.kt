/*
 * Hands hour and minute to the view model unchanged, without range checks.
 */
package com.elverel.android.ui.settings

internal suspend fun setConversationAutoBackupTime(
    backupViewModel: SettingsBackupViewModel,
    hour: Int,
    minute: Int
) {
    backupViewModel.setConversationAutoBackupTime(hour, minute)
}
