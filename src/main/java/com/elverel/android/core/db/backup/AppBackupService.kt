/*
 * Exposes the app's backup operations through one injected singleton, and every call except the
 * participant-key query is delegated to a single AppBackupRepository built in the constructor.
 * Operations come in pairs: one acting on whole-app backups and one scoped to an
 * AppBackupModuleKind. Restoring takes two steps: a prepare call turns a stored backup id or a Uri
 * into an import source, and that source is then passed to the matching import call. Failures come
 * back inside Result values instead of being thrown.
 */
package com.elverel.android.core.db.backup

import android.content.Context
import android.net.Uri
import com.elverel.android.core.backup.BackupParticipantRegistry
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.settings.api.backup.AppBackupDataPort
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AppBackupService
    @Inject
    constructor(
        @ApplicationContext context: Context,
        dataPort: AppBackupDataPort,
        ttsVoiceAssetPort: TtsVoiceAssetPort,
        private val participantRegistry: BackupParticipantRegistry,
        runtimeLogger: RuntimeLogger,
    ) {
        // The repository is built here rather than injected, so the context, ports and logger
        // parameters are used only to build it. Under Hilt's Singleton scope there is one
        // repository per application component.
        private val repository =
            AppBackupRepository(
                context = context,
                dataPort = dataPort,
                ttsVoiceAssetPort = ttsVoiceAssetPort,
                runtimeLogger = runtimeLogger,
            )

        // Reads the repository's flow directly, so observers see exactly what the repository
        // publishes.
        val backups: StateFlow<List<AppBackupItem>> = repository.backups

        fun backupsForModule(module: AppBackupModuleKind): StateFlow<List<ModuleBackupItem>> = repository.backupsForModule(module)

        // Goes to the participant registry, not the repository, and keeps the order that
        // supportedParticipants returns.
        fun participantKeys(): List<String> = participantRegistry.supportedParticipants().map { it.key }

        // With no arguments, the trigger is "manual" and default AppBackupCreateOptions are used.
        suspend fun createBackup(
            trigger: String = "manual",
            options: AppBackupCreateOptions = AppBackupCreateOptions(),
        ): Result<AppBackupItem> = repository.createBackup(trigger, options)

        suspend fun createModuleBackup(
            module: AppBackupModuleKind,
            trigger: String = "manual",
            options: AppBackupCreateOptions = AppBackupCreateOptions(),
        ): Result<ModuleBackupItem> = repository.createModuleBackup(module, trigger, options)

        suspend fun deleteBackup(backupId: String): Result<Unit> = repository.deleteBackup(backupId)

        suspend fun deleteModuleBackup(
            module: AppBackupModuleKind,
            backupId: String,
        ): Result<Unit> = repository.deleteModuleBackup(module, backupId)

        // Takes a caller-supplied Context as well as the application context already held by the
        // repository.
        suspend fun exportBackupToUri(
            context: Context,
            backupId: String,
            targetUri: Uri,
        ): Result<Unit> = repository.exportBackupToUri(context, backupId, targetUri)

        suspend fun exportModuleBackupToUri(
            context: Context,
            module: AppBackupModuleKind,
            backupId: String,
            targetUri: Uri,
        ): Result<Unit> = repository.exportModuleBackupToUri(context, module, backupId, targetUri)

        // The returned source is the input that importBackup expects, so this call must succeed
        // first.
        suspend fun prepareImportFromBackup(backupId: String): Result<AppBackupImportSource> = repository.prepareImportFromBackup(backupId)

        suspend fun prepareImportFromUri(
            context: Context,
            uri: Uri,
        ): Result<AppBackupImportSource> = repository.prepareImportFromUri(context, uri)

        suspend fun prepareModuleImportFromBackup(
            module: AppBackupModuleKind,
            backupId: String,
        ): Result<ModuleBackupImportSource> = repository.prepareModuleImportFromBackup(module, backupId)

        suspend fun prepareModuleImportFromUri(
            context: Context,
            module: AppBackupModuleKind,
            uri: Uri,
        ): Result<ModuleBackupImportSource> = repository.prepareModuleImportFromUri(context, module, uri)

        suspend fun importBackup(
            source: AppBackupImportSource,
            plan: AppBackupImportPlan,
        ): Result<AppBackupRestoreResult> = repository.importBackup(source, plan)

        // Takes a single mode, where the full-app import takes a plan. The Int is passed through
        // from the repository unchanged.
        suspend fun importModuleBackup(
            source: ModuleBackupImportSource,
            mode: AppBackupImportMode,
        ): Result<Int> = repository.importModuleBackup(source, mode)
    }
