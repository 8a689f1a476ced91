/*
 * Prepares a restore from a stored backup without blocking the caller. Invoking it launches a
 * coroutine in the given scope, raises the preparing flag and asks the view model for an import
 * source by backup id. On success that source becomes the pending import; on failure a long toast
 * shows the error's message or class name.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsAppBackupItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PrepareFullImportAction(
    private val scope: CoroutineScope,
    private val backupViewModel: SettingsBackupViewModel,
    private val backup: SettingsAppBackupItem,
    private val isPreparingImport: MutableState<Boolean>,
    private val pendingImport: MutableState<SettingsAppBackupImportSource?>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Returns as soon as the coroutine is launched, which lets the action serve as a plain ()
        // -> Unit callback.
        scope.launch {
            isPreparingImport.value = true
            backupViewModel.prepareFullImportFromBackup(backup.id)
                .onSuccess { result -> pendingImport.value = result }
                .onFailure { error ->
                    Toast.makeText(
                        context,
                        error.message ?: error.javaClass.simpleName,
                        Toast.LENGTH_LONG,
                    ).show()
                }
            // Runs after either outcome, so the flag clears whether or not a source was produced.
            // On failure the pending import keeps its previous value.
            isPreparingImport.value = false
        }
    }
}
