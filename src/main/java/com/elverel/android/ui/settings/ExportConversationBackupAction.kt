/*
 * Builds a click handler that starts exporting one backup through a launcher that takes a
 * suggested file name.
 */
package com.elverel.android.ui.settings

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.elverel.android.feature.settings.api.SettingsConversationBackupItem

internal fun exportConversationBackupAction(
    backup: SettingsConversationBackupItem,
    exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    exportingBackupId: MutableState<String?>
): () -> Unit {
    return {
        // The id is recorded before launching, because the launcher's result comes back later and
        // separately.
        exportingBackupId.value = backup.id
        // ".json" is appended to the name, so a backup named "chat" is suggested as "chat.json".
        exportLauncher.launch("${backup.fileName}.json")
    }
}
