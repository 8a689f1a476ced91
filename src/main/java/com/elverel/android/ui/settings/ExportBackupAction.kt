/*
 * Starts an export for one backup by storing its id in shared state and then launching the given
 * activity-result launcher.
 */
package com.elverel.android.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.settings.api.SettingsAppBackupItem

internal class ExportBackupAction(
    private val backup: SettingsAppBackupItem,
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val exportingBackupId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The id is set first because the launcher's result carries only a Uri, so the chosen
        // backup must already be held in state.
        exportingBackupId.value = backup.id
        // For a file name "notes", the launcher receives "notes.zip".
        exportLauncher.launch("${backup.fileName}.zip")
    }
}
