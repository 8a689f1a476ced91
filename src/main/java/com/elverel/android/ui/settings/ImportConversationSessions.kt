/*
 * Imports conversations from a prepared source through the view model, passing whether duplicates
 * get overwritten, then toasts a summary or the error.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast

import com.elverel.android.feature.settings.api.SettingsConversationImportSource

internal suspend fun importConversationSessions(
    backupViewModel: SettingsBackupViewModel,
    source: SettingsConversationImportSource,
    overwriteDuplicates: Boolean,
    context: Context
) {
    // The success toast text comes from buildImportSummary applied to the returned result, and
    // failures show the message or the class name.
    backupViewModel.importConversationSessions(
        source,
        overwriteDuplicates
    )
        .onSuccess { result ->
            Toast.makeText(context, buildImportSummary(context, result), Toast.LENGTH_LONG).show()
        }
        .onFailure { error ->
            Toast.makeText(context, error.message ?: error.javaClass.simpleName, Toast.LENGTH_LONG).show()
        }
}
