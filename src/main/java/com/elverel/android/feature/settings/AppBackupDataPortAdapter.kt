/*
 * Serves a full backup's reads and restores for bots, configs, personas, providers, conversations
 * and QQ login state. Each profile restore first saves every incoming profile, then deletes the
 * stored ones absent from the backup, and only then reselects. That order lets the selection point
 * at a restored id. A failed deletion is logged and skipped, so that profile stays. The config,
 * persona, provider and QQ restores block the calling thread with runBlocking, while restoreBots
 * and restoreConversations suspend.
 */
package com.elverel.android.feature.settings

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.AppPreferenceDao
import com.elverel.android.data.db.AppPreferenceEntity
import com.elverel.android.data.db.SavedQqAccountDao
import com.elverel.android.data.db.SavedQqAccountEntity
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.Phase3DataTransactionService
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.settings.api.backup.AppBackupDataPort
import com.elverel.android.feature.settings.api.backup.ConversationBackupDataPort
import com.elverel.android.model.chat.ConversationSession

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

/**
 * A full backup's reads and restores through the profile ports, the conversations, the saved QQ accounts and the
 * quick-login uin (app_preferences). A profile the app refuses to delete (in use, or the last one)
 * stays and is logged.
 */
class AppBackupDataPortAdapter @Inject constructor(
    private val botPort: BotRepositoryPort,
    private val configPort: ConfigRepositoryPort,
    private val personaPort: PersonaRepositoryPort,
    private val providerPort: ProviderRepositoryPort,
    private val transactions: Phase3DataTransactionService,
    private val conversationDataPort: ConversationBackupDataPort,
    private val savedQqAccountDao: SavedQqAccountDao,
    private val appPreferenceDao: AppPreferenceDao,
    private val runtimeLogger: RuntimeLogger,
) : AppBackupDataPort {
    override fun bots() = botPort.snapshotProfiles()

    override fun selectedBotId() = botPort.selectedBotId.value

    override fun configs() = configPort.snapshotProfiles()

    override fun selectedConfigId() = configPort.selectedProfileId.value

    override fun personas() = personaPort.snapshotProfiles()

    override fun providers() = providerPort.snapshotProfiles()

    override fun conversations() = conversationDataPort.sessions()

    override suspend fun restoreConversations(conversations: List<ConversationSession>) = conversationDataPort.replaceSessions(conversations)

    /**
     * When the preference is missing, the result is an empty string.
     */
    override suspend fun quickLoginUin() = appPreferenceDao.getValue(KEY_QUICK_LOGIN_UIN).orEmpty()

    override suspend fun savedAccounts() = savedQqAccountDao.listAccounts()

    override suspend fun restoreBots(bots: List<BotProfile>, selectedBotId: String): Int {
        // Saving first means snapshotProfiles already holds the restored ids, so the deletion step
        // removes only leftovers.
        bots.forEach { botPort.save(it) }
        // Bot deletions go through the transaction service rather than the bot port.
        deleteOthers(botPort.snapshotProfiles().map { it.id }, bots.map { it.id }) { transactions.deleteBotProfile(it) }
        // The selection changes only when the backup contains the selected id; otherwise the
        // current one stays.
        if (bots.any { it.id == selectedBotId }) botPort.select(selectedBotId)
        // Returns the number of bots in the backup, not the number saved or deleted.
        return bots.size
    }

    override fun restoreConfigs(configs: List<ConfigProfile>, selectedConfigId: String?): Int = runBlocking {
        configs.forEach { configPort.save(it) }
        deleteOthers(configPort.snapshotProfiles().map { it.id }, configs.map { it.id }) { transactions.deleteConfigProfile(it) }
        // The selection happens only when resolveExistingId returns an id for the requested one,
        // which may be null.
        configPort.resolveExistingId(selectedConfigId)?.let { configPort.select(it) }
        configs.size
    }

    override fun restorePersonas(personas: List<PersonaProfile>): Int = runBlocking {
        personas.forEach { personaPort.save(it) }
        // Personas, like providers, are deleted through their own port rather than the transaction
        // service.
        deleteOthers(personaPort.snapshotProfiles().map { it.id }, personas.map { it.id }) { personaPort.delete(it) }
        personas.size
    }

    override fun restoreProviders(providers: List<ProviderProfile>): Int = runBlocking {
        providers.forEach { providerPort.save(it) }
        deleteOthers(providerPort.snapshotProfiles().map { it.id }, providers.map { it.id }) { providerPort.delete(it) }
        providers.size
    }

    override fun restoreQqLoginState(quickLoginUin: String, savedAccounts: List<SavedQqAccountEntity>): Int = runBlocking {
        // The uin is overwritten even when it is empty, stamped with the current time.
        appPreferenceDao.upsert(AppPreferenceEntity(KEY_QUICK_LOGIN_UIN, quickLoginUin, System.currentTimeMillis()))
        // An empty backup clears every account. Otherwise accounts whose uin is absent from the
        // backup are removed, and the upsert then adds or updates the rest.
        if (savedAccounts.isEmpty()) savedQqAccountDao.clearAll() else savedQqAccountDao.deleteMissing(savedAccounts.map { it.uin })
        savedQqAccountDao.upsertAll(savedAccounts)
        savedAccounts.size
    }

    /**
     * Deletes each id that is stored but not kept; stored [a, b, c] with kept [a] deletes b and c.
     * Each delete runs inside runCatching, so one failure is logged and the loop goes on.
     */
    private suspend fun deleteOthers(stored: List<String>, kept: List<String>, delete: suspend (String) -> Unit) {
        (stored - kept.toSet()).forEach { id ->
            runCatching { delete(id) }.onFailure { runtimeLogger.append("Restore kept $id: ${it.message}") }
        }
    }

    private companion object {
        /**
         * The key of the app_preferences row that holds the quick-login uin.
         */
        const val KEY_QUICK_LOGIN_UIN = "qq_quick_login_uin"
    }
}
