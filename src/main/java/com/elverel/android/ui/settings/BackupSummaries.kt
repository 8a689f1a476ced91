package com.elverel.android.ui.settings

import android.content.Context

import com.elverel.android.core.ui.R
import com.elverel.android.feature.conversation.data.ConversationImportResult
import com.elverel.android.feature.settings.api.SettingsAppBackupRestoreResult

/** The toast after a conversation import: how many sessions were added, overwritten and skipped. */
internal fun buildImportSummary(context: Context, result: ConversationImportResult): String =
    context.getString(R.string.backup_import_result_summary, result.importedCount, result.overwrittenCount, result.skippedCount)

/** The toast after a full restore: the records written, then the count of each module. */
internal fun buildFullRestoreSummary(context: Context, result: SettingsAppBackupRestoreResult): String =
    context.getString(R.string.backup_restore_full_success, result.total) + "\n" +
        result.restored.entries.joinToString(", ") { (module, count) -> "${module.key} $count" }
