/*
 * Follows the same preparation flow as for a stored backup, but the view model takes the source
 * from a Uri. Unlike that flow, this action is itself a suspend function, so the caller supplies
 * the coroutine.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource

internal class PrepareFullImportFromUriAction(
    private val backupViewModel: SettingsBackupViewModel,
    private val context: Context,
    private val uri: Uri,
    private val isPreparingImport: MutableState<Boolean>,
    private val pendingImport: MutableState<SettingsAppBackupImportSource?>,
) {
    suspend operator fun invoke() {
        // Set before the suspending call so the flag stays true for the whole preparation.
        isPreparingImport.value = true
        backupViewModel.prepareFullImportFromUri(context, uri)
            .onSuccess { result -> pendingImport.value = result }
            .onFailure { error ->
                Toast.makeText(
                    context,
                    error.message ?: error.javaClass.simpleName,
                    Toast.LENGTH_LONG,
                ).show()
            }
        // Cleared after either outcome. A failure leaves the earlier pending import unchanged and
        // only shows the error's message or class name.
        isPreparingImport.value = false
    }
}
