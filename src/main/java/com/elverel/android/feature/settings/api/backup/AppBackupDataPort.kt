package com.elverel.android.feature.settings.api.backup

import com.elverel.android.data.db.SavedQqAccountEntity
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationSession

/**
 * What a full backup reads and writes back. Each restore makes the stored set equal to the one
 * given: profiles it holds are saved, others are deleted where the app allows it. The non-suspend
 * restores block, so they run off the main thread.
 */
interface AppBackupDataPort {
    fun bots(): List<BotProfile>

    fun selectedBotId(): String

    fun configs(): List<ConfigProfile>

    fun selectedConfigId(): String?

    fun personas(): List<PersonaProfile>

    fun providers(): List<ProviderProfile>

    fun conversations(): List<ConversationSession>

    suspend fun quickLoginUin(): String

    suspend fun savedAccounts(): List<SavedQqAccountEntity>

    suspend fun restoreBots(bots: List<BotProfile>, selectedBotId: String): Int

    suspend fun restoreConversations(conversations: List<ConversationSession>): Int

    fun restoreConfigs(configs: List<ConfigProfile>, selectedConfigId: String?): Int

    fun restorePersonas(personas: List<PersonaProfile>): Int

    fun restoreProviders(providers: List<ProviderProfile>): Int

    fun restoreQqLoginState(quickLoginUin: String, savedAccounts: List<SavedQqAccountEntity>): Int
}
