/*
 * Passes the backup screen's calls straight through to SettingsBackupPort and adds no state or
 * coroutine of its own. Each suspend method returns the port's Result unchanged, so callers must
 * handle failure and run the calls in their own scope. Import takes two steps. A prepare call,
 * from a stored backup or from a document Uri, yields a source. That source then goes to the
 * import call, with a plan for full backups or a duplicate flag for conversation backups. Context
 * and Uri are only forwarded, for export and Uri-based import.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.elverel.android.core.db.backup.ConversationAutoBackupSettings
import com.elverel.android.feature.conversation.data.ConversationImportResult
import com.elverel.android.feature.settings.api.SettingsAppBackupImportPlan
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsAppBackupItem
import com.elverel.android.feature.settings.api.SettingsAppBackupRestoreResult
import com.elverel.android.feature.settings.api.SettingsBackupPort
import com.elverel.android.feature.settings.api.SettingsConversationBackupItem
import com.elverel.android.feature.settings.api.SettingsConversationImportSource

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** The backup screen: full backups and conversation backups, each created, listed, exported, imported and deleted. */
@HiltViewModel
class SettingsBackupViewModel @Inject constructor(
    private val backupPort: SettingsBackupPort,
) : ViewModel() {
    /**
     * The port's flows are exposed as is, so the lists refresh whenever the port publishes,
     * including after create, delete or import.
     */
    val fullBackups: StateFlow<List<SettingsAppBackupItem>> = backupPort.appBackups
    val conversationBackups: StateFlow<List<SettingsConversationBackupItem>> = backupPort.conversationBackups
    val conversationAutoBackup: StateFlow<ConversationAutoBackupSettings> = backupPort.conversationAutoBackup

    /**
     * Callers that omit the flag pass true to the port.
     */
    suspend fun createFullBackup(includeApiKeys: Boolean = true): Result<SettingsAppBackupItem> = backupPort.createFullBackup(includeApiKeys)

    suspend fun deleteFullBackup(backupId: String): Result<Unit> = backupPort.deleteFullBackup(backupId)

    suspend fun exportFullBackup(context: Context, backupId: String, uri: Uri): Result<Unit> = backupPort.exportFullBackup(context, backupId, uri)

    /**
     * Both prepare variants yield the same source type, so a stored backup and a picked file feed
     * the same importFullBackup call.
     */
    suspend fun prepareFullImportFromBackup(backupId: String): Result<SettingsAppBackupImportSource> = backupPort.prepareFullImportFromBackup(backupId)

    suspend fun prepareFullImportFromUri(context: Context, uri: Uri): Result<SettingsAppBackupImportSource> = backupPort.prepareFullImportFromUri(context, uri)

    /**
     * The source should come from one of the prepare calls above; the plan is forwarded untouched.
     */
    suspend fun importFullBackup(source: SettingsAppBackupImportSource, plan: SettingsAppBackupImportPlan): Result<SettingsAppBackupRestoreResult> =
        backupPort.importFullBackup(source, plan)

    suspend fun createConversationBackup(): Result<SettingsConversationBackupItem> = backupPort.createConversationBackup()

    suspend fun deleteConversationBackup(backupId: String): Result<Unit> = backupPort.deleteConversationBackup(backupId)

    suspend fun exportConversationBackup(context: Context, backupId: String, uri: Uri): Result<Unit> =
        backupPort.exportConversationBackup(context, backupId, uri)

    /**
     * Conversation import can only be prepared from a stored backup here; there is no Uri variant.
     */
    suspend fun prepareConversationImportFromBackup(backupId: String): Result<SettingsConversationImportSource> =
        backupPort.prepareConversationImportFromBackup(backupId)

    /**
     * overwriteDuplicates is forwarded unchanged; how duplicates are matched is up to the port.
     */
    suspend fun importConversationSessions(source: SettingsConversationImportSource, overwriteDuplicates: Boolean): Result<ConversationImportResult> =
        backupPort.importConversationSessions(source, overwriteDuplicates)

    /**
     * Not suspending: these return whatever the port's setter returns, immediately.
     */
    fun setConversationAutoBackupEnabled(enabled: Boolean) = backupPort.setConversationAutoBackupEnabled(enabled)

    /**
     * hour and minute are forwarded without range checks here.
     */
    fun setConversationAutoBackupTime(hour: Int, minute: Int) = backupPort.setConversationAutoBackupTime(hour, minute)
}
