/*
 * Records which backup was picked by writing its id into caller-owned Compose state when invoked;
 * nothing is deleted here.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.settings.api.SettingsAppBackupItem

internal class DeleteBackupAction(
    private val backup: SettingsAppBackupItem,
    private val deletingBackupId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        deletingBackupId.value = backup.id
    }
}
