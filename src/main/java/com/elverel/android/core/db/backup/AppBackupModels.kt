package com.elverel.android.core.db.backup

import com.elverel.android.data.db.SavedQqAccountEntity
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.model.chat.ConversationSession

/** The parts a backup can hold alone (backup_module_*); a full backup holds them all and the QQ login. */
enum class AppBackupModuleKind(val key: String) {
    BOTS("bots"),
    CONFIGS("configs"),
    CONVERSATIONS("conversations"),
    PERSONAS("personas"),
    PROVIDERS("models"),
    TTS("tts"),
}

data class AppBackupCreateOptions(
    /** Without them, the backup's providers carry empty API keys. */
    val includeApiKeys: Boolean = true,
)

data class AppBackupAppState(
    val selectedBotId: String = "",
    val selectedConfigId: String? = null,
)

/** Everything one backup file holds; TTS audio travels beside it in the file. */
data class AppBackupSnapshot(
    val bots: List<BotProfile> = emptyList(),
    val configs: List<ConfigProfile> = emptyList(),
    val conversations: List<ConversationSession> = emptyList(),
    val personas: List<PersonaProfile> = emptyList(),
    val providers: List<ProviderProfile> = emptyList(),
    val quickLoginUin: String = "",
    val savedAccounts: List<SavedQqAccountEntity> = emptyList(),
    val appState: AppBackupAppState = AppBackupAppState(),
    val ttsAssets: List<TtsVoiceReferenceAsset> = emptyList(),
) {
    fun count(module: AppBackupModuleKind): Int = when (module) {
        AppBackupModuleKind.BOTS -> bots.size
        AppBackupModuleKind.CONFIGS -> configs.size
        AppBackupModuleKind.CONVERSATIONS -> conversations.size
        AppBackupModuleKind.PERSONAS -> personas.size
        AppBackupModuleKind.PROVIDERS -> providers.size
        AppBackupModuleKind.TTS -> ttsAssets.size
    }
}

/** A stored full backup; [fileName] has no extension (exports add ".zip"). */
data class AppBackupItem(
    val id: String,
    val fileName: String,
    val trigger: String,
    val createdAt: Long,
    val counts: Map<AppBackupModuleKind, Int>,
    val sizeBytes: Long,
)

data class ModuleBackupItem(
    val id: String,
    val module: AppBackupModuleKind,
    val fileName: String,
    val trigger: String,
    val createdAt: Long,
    val recordCount: Int,
    val hasFiles: Boolean,
    val sizeBytes: Long,
)

/** A backup read and ready to import; [audio] holds the TTS clips by clip id. */
data class AppBackupImportSource(
    val fileName: String,
    val createdAt: Long,
    val snapshot: AppBackupSnapshot,
    val audio: Map<String, ByteArray>,
)

data class ModuleBackupImportSource(
    val module: AppBackupModuleKind,
    val fileName: String,
    val createdAt: Long,
    val snapshot: AppBackupSnapshot,
    val audio: Map<String, ByteArray>,
)

/**
 * REPLACE_ALL makes the app hold what the backup holds; the other two keep what the app has and
 * add the backup's records, overwriting or skipping those whose id the app already has.
 */
enum class AppBackupImportMode {
    REPLACE_ALL,
    OVERWRITE_DUPLICATES,
    SKIP_DUPLICATES,
}

data class AppBackupImportPlan(
    val mode: AppBackupImportMode = AppBackupImportMode.REPLACE_ALL,
    val modules: Set<AppBackupModuleKind> = AppBackupModuleKind.entries.toSet(),
    val includeQqLogin: Boolean = true,
)

/** Records written per module. */
data class AppBackupRestoreResult(
    val restored: Map<AppBackupModuleKind, Int>,
) {
    val total: Int get() = restored.values.sum()
}
