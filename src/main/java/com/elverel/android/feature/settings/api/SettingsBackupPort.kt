/*
 * Declares the backup contract the settings feature uses. Callers see lists of full and
 * conversation backups and the auto-backup settings as state flows. The create, delete, export,
 * prepare and import operations are suspending calls that return a Result. The typealiases give
 * the core backup types settings-side names, but each value is still the core type.
 */
package com.elverel.android.feature.settings.api

import android.content.Context
import android.net.Uri

import com.elverel.android.core.db.backup.AppBackupImportPlan
import com.elverel.android.core.db.backup.AppBackupImportSource
import com.elverel.android.core.db.backup.AppBackupItem
import com.elverel.android.core.db.backup.AppBackupRestoreResult
import com.elverel.android.core.db.backup.ConversationAutoBackupSettings
import com.elverel.android.core.db.backup.ConversationBackupItem
import com.elverel.android.core.db.backup.ConversationImportSource
import com.elverel.android.feature.conversation.data.ConversationImportResult

import kotlinx.coroutines.flow.StateFlow

/**
 * These are aliases, not wrappers: a SettingsAppBackupItem is an AppBackupItem, so an
 * implementation can return service results unchanged.
 */
typealias SettingsAppBackupItem = AppBackupItem
typealias SettingsAppBackupImportSource = AppBackupImportSource
typealias SettingsAppBackupImportPlan = AppBackupImportPlan
typealias SettingsAppBackupRestoreResult = AppBackupRestoreResult
typealias SettingsConversationBackupItem = ConversationBackupItem
typealias SettingsConversationImportSource = ConversationImportSource

/** What the backup screen asks of the app: full backups and conversation backups. */
interface SettingsBackupPort {
    /**
     * StateFlows always hold a current value, so the screen can read the lists at once and then
     * collect each change.
     */
    val appBackups: StateFlow<List<SettingsAppBackupItem>>
    val conversationBackups: StateFlow<List<SettingsConversationBackupItem>>
    val conversationAutoBackup: StateFlow<ConversationAutoBackupSettings>

    /**
     * On success, the Result holds the new backup's list item.
     */
    suspend fun createFullBackup(includeApiKeys: Boolean): Result<SettingsAppBackupItem>

    suspend fun deleteFullBackup(backupId: String): Result<Unit>

    suspend fun exportFullBackup(context: Context, backupId: String, uri: Uri): Result<Unit>

    /**
     * Full import takes two steps: one of the two prepare calls yields a source, and
     * importFullBackup then takes that source with a plan.
     */
    suspend fun prepareFullImportFromBackup(backupId: String): Result<SettingsAppBackupImportSource>

    suspend fun prepareFullImportFromUri(context: Context, uri: Uri): Result<SettingsAppBackupImportSource>

    suspend fun importFullBackup(source: SettingsAppBackupImportSource, plan: SettingsAppBackupImportPlan): Result<SettingsAppBackupRestoreResult>

    suspend fun createConversationBackup(): Result<SettingsConversationBackupItem>

    suspend fun deleteConversationBackup(backupId: String): Result<Unit>

    suspend fun exportConversationBackup(context: Context, backupId: String, uri: Uri): Result<Unit>

    suspend fun prepareConversationImportFromBackup(backupId: String): Result<SettingsConversationImportSource>

    /**
     * overwriteDuplicates is the caller's choice for sessions that match ones already stored.
     */
    suspend fun importConversationSessions(source: SettingsConversationImportSource, overwriteDuplicates: Boolean): Result<ConversationImportResult>

    /**
     * These two setters are not suspend functions and return no result, unlike the operations
     * above.
     */
    fun setConversationAutoBackupEnabled(enabled: Boolean)

    fun setConversationAutoBackupTime(hour: Int, minute: Int)
}
