package com.elverel.android.core.db.backup

import android.content.Context
import android.net.Uri

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.conversation.data.ConversationImportPreview
import com.elverel.android.feature.conversation.data.ConversationImportResult
import com.elverel.android.feature.settings.api.backup.ConversationBackupDataPort
import com.elverel.android.model.chat.ConversationSession

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/** A stored conversation backup; [fileName] has no extension (exports add ".json"). */
data class ConversationBackupItem(
    val id: String,
    val fileName: String,
    val trigger: String,
    val createdAt: Long,
    val sessionCount: Int,
    val messageCount: Int,
)

/** A conversation backup read and compared with the stored sessions, ready to import. */
data class ConversationImportSource(
    val fileName: String,
    val sessions: List<ConversationSession>,
    val preview: ConversationImportPreview,
)

data class ConversationAutoBackupSettings(
    val enabled: Boolean = false,
    val hour: Int = 3,
    val minute: Int = 0,
)

/**
 * Conversation backups as JSON files under files/backups/conversations (newest first), their import
 * with duplicates overwritten or kept, and the auto-backup switch and time (preferences
 * `conversation_backup`).
 */
@Singleton
class ConversationBackupService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataPort: ConversationBackupDataPort,
    private val runtimeLogger: RuntimeLogger,
) {
    private class BackupFile(val version: Int, val trigger: String, val createdAt: Long, val sessions: List<ConversationSession>)

    private val gson = Gson()
    private val dir = File(context.filesDir, "backups/conversations")
    private val preferences = context.getSharedPreferences("conversation_backup", Context.MODE_PRIVATE)
    private val backupState = MutableStateFlow(list())
    val backups: StateFlow<List<ConversationBackupItem>> = backupState
    private val autoBackupState = MutableStateFlow(
        ConversationAutoBackupSettings(preferences.getBoolean(KEY_ENABLED, false), preferences.getInt(KEY_HOUR, 3), preferences.getInt(KEY_MINUTE, 0)),
    )
    val autoBackup: StateFlow<ConversationAutoBackupSettings> = autoBackupState

    suspend fun createBackup(trigger: String = "manual"): Result<ConversationBackupItem> = io {
        val now = System.currentTimeMillis()
        val file = newBackupFile(dir, "elverel-conversations", "json", now)
        file.writeText(gson.toJson(BackupFile(1, trigger, now, dataPort.sessions())))
        backupState.value = list()
        runtimeLogger.append("Conversation backup created: ${file.name}")
        backupState.value.first { it.id == file.nameWithoutExtension }
    }

    suspend fun deleteBackup(backupId: String): Result<Unit> = io {
        if (!file(backupId).delete()) throw IOException("Backup not deleted: $backupId")
        backupState.value = list()
    }

    suspend fun exportBackupToUri(context: Context, backupId: String, uri: Uri): Result<Unit> = io {
        val out = context.contentResolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")
        out.use { file(backupId).inputStream().use { input -> input.copyTo(it) } }
    }

    suspend fun prepareImportFromBackup(backupId: String): Result<ConversationImportSource> = io { source(backupId, file(backupId).readText()) }

    suspend fun importSessions(source: ConversationImportSource, overwriteDuplicates: Boolean): Result<ConversationImportResult> =
        io { dataPort.importSessions(source.sessions, overwriteDuplicates) }

    /**
     * The daily auto backup while the app runs: whenever the switch is on, a backup is made when the
     * last set time has passed since the newest auto backup (so a launch catches up a missed one),
     * then again at each set time.
     */
    suspend fun runAutoBackups() {
        autoBackupState.collectLatest { settings ->
            while (settings.enabled) {
                val due = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                    set(Calendar.HOUR_OF_DAY, settings.hour)
                    set(Calendar.MINUTE, settings.minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    if (timeInMillis > System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, -1)
                }
                val lastAuto = backupState.value.filter { it.trigger == "auto" }.maxOfOrNull { it.createdAt } ?: 0L
                if (lastAuto < due.timeInMillis) createBackup("auto")
                due.add(Calendar.DAY_OF_YEAR, 1)
                delay((due.timeInMillis - System.currentTimeMillis()).coerceAtLeast(1L))
            }
        }
    }

    fun setAutoBackupEnabled(enabled: Boolean) = saveAutoBackup(autoBackupState.value.copy(enabled = enabled))

    fun setAutoBackupTime(hour: Int, minute: Int) = saveAutoBackup(autoBackupState.value.copy(hour = hour, minute = minute))

    private fun saveAutoBackup(settings: ConversationAutoBackupSettings) {
        preferences.edit().putBoolean(KEY_ENABLED, settings.enabled).putInt(KEY_HOUR, settings.hour).putInt(KEY_MINUTE, settings.minute).apply()
        autoBackupState.value = settings
    }

    private fun source(fileName: String, text: String): ConversationImportSource {
        val sessions = runCatching { gson.fromJson(text, BackupFile::class.java).sessions }.getOrNull()
            ?: throw IOException("Not a conversation backup: $fileName")
        return ConversationImportSource(fileName, sessions, dataPort.previewImport(sessions))
    }

    private fun list(): List<ConversationBackupItem> = dir.listFiles { file -> file.extension == "json" }.orEmpty().mapNotNull { file ->
        runCatching { gson.fromJson(file.readText(), BackupFile::class.java) }.getOrNull()?.let {
            ConversationBackupItem(file.nameWithoutExtension, file.nameWithoutExtension, it.trigger, it.createdAt, it.sessions.size, it.sessions.sumOf { s -> s.messages.size })
        }
    }.sortedByDescending { it.createdAt }

    private fun file(backupId: String) = File(dir, "$backupId.json").takeIf { it.isFile } ?: throw IOException("Backup not found: $backupId")

    private companion object {
        const val KEY_ENABLED = "auto_enabled"
        const val KEY_HOUR = "auto_hour"
        const val KEY_MINUTE = "auto_minute"
    }
}
