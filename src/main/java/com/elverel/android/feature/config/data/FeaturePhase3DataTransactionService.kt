package com.elverel.android.feature.config.data

import androidx.room.withTransaction

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.common.profile.ProfileCatalogKind
import com.elverel.android.core.common.profile.ProfileDeletionGuard
import com.elverel.android.data.db.BotAggregateDao
import com.elverel.android.data.db.BotWriteModel
import com.elverel.android.data.db.ConfigAggregateDao
import com.elverel.android.data.db.ConfigWriteModel
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.config.domain.ConfigRepositoryPort.Companion.DEFAULT_CONFIG_ID
import com.elverel.android.feature.config.domain.Phase3DataTransactionService
import com.elverel.android.feature.config.domain.model.ConfigProfile

import javax.inject.Inject

/**
 * Deletes a bot or a config profile together with what refers to it, in one Room transaction,
 * then lets the stores read the result. A bot takes its conversations and scheduled tasks with it;
 * the bots and scheduled tasks of a deleted config move to the default config (or the first one
 * left). Unknown ids change nothing.
 */
class FeaturePhase3DataTransactionService @Inject constructor(
    private val database: ElveRelDatabase,
    private val botDao: BotAggregateDao,
    private val configDao: ConfigAggregateDao,
    private val botStore: FeatureBotRepositoryStore,
    private val configStore: FeatureConfigRepositoryStore,
    private val runtimeLogger: RuntimeLogger,
) : Phase3DataTransactionService {
    /** Throws LastProfileDeletionBlockedException for the last bot. */
    override suspend fun deleteBotProfile(botId: String) {
        database.withTransaction {
            val bots = botDao.listBotAggregates()
            if (bots.none { it.bot.id == botId }) return@withTransaction
            ProfileDeletionGuard.requireCanDelete(bots.size, ProfileCatalogKind.BOT)
            botDao.replaceAll(bots.filterNot { it.bot.id == botId }.map { BotWriteModel(it.bot, it.boundQqUins, it.triggerWords) })
            execute("DELETE FROM conversations WHERE botId = ?", botId)
            execute("DELETE FROM cron_jobs WHERE botId = ?", botId)
        }
        botStore.reload()
        runtimeLogger.append("Bot deleted with its conversations and tasks: $botId")
    }

    override suspend fun deleteConfigProfile(profileId: String) {
        database.withTransaction {
            val configs = configDao.listConfigAggregates()
            if (configs.none { it.config.id == profileId }) return@withTransaction
            val remaining = configs.filterNot { it.config.id == profileId }.map {
                ConfigWriteModel(it.config, it.adminUids, it.wakeWords, it.whitelistEntries, it.keywordPatterns, it.textRules, it.mcpServers, it.skills)
            }.ifEmpty { listOf(ConfigProfile(id = DEFAULT_CONFIG_ID, name = "Default").toWriteModel(0)) }
            val fallbackId = remaining.firstOrNull { it.config.id == DEFAULT_CONFIG_ID }?.config?.id ?: remaining.first().config.id
            configDao.replaceAll(remaining)
            botDao.replaceAll(
                botDao.listBotAggregates().map {
                    val bot = if (it.bot.configProfileId == profileId) it.bot.copy(configProfileId = fallbackId) else it.bot
                    BotWriteModel(bot, it.boundQqUins, it.triggerWords)
                },
            )
            execute("UPDATE cron_jobs SET configProfileId = ? WHERE configProfileId = ?", fallbackId, profileId)
        }
        configStore.reload()
        botStore.reload()
        runtimeLogger.append("Config profile deleted, its bots moved: $profileId")
    }

    // Runs on the transaction's thread, so the statement joins the open transaction.
    private fun execute(sql: String, vararg args: String) {
        database.openHelper.writableDatabase.execSQL(sql, args)
    }
}
