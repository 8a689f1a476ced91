/*
 * Runs a full restore from an import source under a given plan, then shows a long toast. On
 * success the text comes from buildFullRestoreSummary applied to the restore result; on failure it
 * is the error's message or class name.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast
import com.elverel.android.feature.settings.api.SettingsAppBackupImportPlan
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsAppBackupRestoreResult

internal class ImportFullBackupAction(
    private val backupViewModel: SettingsBackupViewModel,
    private val importSource: SettingsAppBackupImportSource,
    private val plan: SettingsAppBackupImportPlan,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // The source has the same type that the prepare-import actions store as their pending
        // import. This call only performs the restore and does not prepare anything itself.
        backupViewModel.importFullBackup(importSource, plan)
            .onSuccess { result: SettingsAppBackupRestoreResult ->
                Toast.makeText(
                    context,
                    buildFullRestoreSummary(context, result),
                    Toast.LENGTH_LONG,
                ).show()
            }
            .onFailure { error ->
                Toast.makeText(
                    context,
                    error.message ?: error.javaClass.simpleName,
                    Toast.LENGTH_LONG,
                ).show()
            }
    }
}
