/*
 * Returns a click handler that only marks this backup's id as pending deletion; it deletes nothing
 * itself.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.settings.api.SettingsConversationBackupItem

internal fun confirmDeleteConversationBackupAction(
    backup: SettingsConversationBackupItem,
    deletingBackupId: MutableState<String?>
): () -> Unit = {
    deletingBackupId.value = backup.id
}
