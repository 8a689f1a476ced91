/*
 * Implements the settings backup port by forwarding every call to one of two services: full-app
 * operations go to AppBackupService and conversation operations go to ConversationBackupService.
 * It keeps no state of its own. Restoring takes two calls. A prepare call returns an import
 * source, and the caller passes that source back to the matching import call, with a plan for full
 * backups or a duplicate flag for conversations. The Settings* names are typealiases of the core
 * backup types, so each service result is returned without any mapping.
 */
package com.elverel.android.feature.settings

import android.content.Context
import android.net.Uri

import com.elverel.android.core.db.backup.AppBackupCreateOptions
import com.elverel.android.core.db.backup.AppBackupService
import com.elverel.android.core.db.backup.ConversationBackupService
import com.elverel.android.feature.settings.api.SettingsAppBackupImportPlan
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsBackupPort
import com.elverel.android.feature.settings.api.SettingsConversationImportSource

import javax.inject.Inject

class AppSettingsBackupPortAdapter @Inject constructor(
    private val appBackupService: AppBackupService,
    private val conversationBackupService: ConversationBackupService,
) : SettingsBackupPort {
    /**
     * These are the services' own flow objects, read once at construction, so collectors see the
     * services' updates directly.
     */
    override val appBackups = appBackupService.backups
    override val conversationBackups = conversationBackupService.backups
    override val conversationAutoBackup = conversationBackupService.autoBackup

    /**
     * The create options are built here with only includeApiKeys set.
     */
    override suspend fun createFullBackup(includeApiKeys: Boolean) =
        appBackupService.createBackup(options = AppBackupCreateOptions(includeApiKeys = includeApiKeys))

    override suspend fun deleteFullBackup(backupId: String) = appBackupService.deleteBackup(backupId)

    override suspend fun exportFullBackup(context: Context, backupId: String, uri: Uri) = appBackupService.exportBackupToUri(context, backupId, uri)

    override suspend fun prepareFullImportFromBackup(backupId: String) = appBackupService.prepareImportFromBackup(backupId)

    override suspend fun prepareFullImportFromUri(context: Context, uri: Uri) = appBackupService.prepareImportFromUri(context, uri)

    /**
     * The source has the type that both prepare calls above return.
     */
    override suspend fun importFullBackup(source: SettingsAppBackupImportSource, plan: SettingsAppBackupImportPlan) = appBackupService.importBackup(source, plan)

    override suspend fun createConversationBackup() = conversationBackupService.createBackup()

    override suspend fun deleteConversationBackup(backupId: String) = conversationBackupService.deleteBackup(backupId)

    override suspend fun exportConversationBackup(context: Context, backupId: String, uri: Uri) =
        conversationBackupService.exportBackupToUri(context, backupId, uri)

    override suspend fun prepareConversationImportFromBackup(backupId: String) = conversationBackupService.prepareImportFromBackup(backupId)

    /**
     * The duplicate flag is passed through unchanged.
     */
    override suspend fun importConversationSessions(source: SettingsConversationImportSource, overwriteDuplicates: Boolean) =
        conversationBackupService.importSessions(source, overwriteDuplicates)

    /**
     * Unlike the backup operations, the two auto-backup setters are not suspending and return
     * nothing.
     */
    override fun setConversationAutoBackupEnabled(enabled: Boolean) = conversationBackupService.setAutoBackupEnabled(enabled)

    override fun setConversationAutoBackupTime(hour: Int, minute: Int) = conversationBackupService.setAutoBackupTime(hour, minute)
}
