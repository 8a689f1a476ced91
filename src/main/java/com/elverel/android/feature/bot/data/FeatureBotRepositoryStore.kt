/*
 * Keeps the bot list in a MutableStateFlow mirrored from BotAggregateDao, and the selected id in a
 * second flow read from AppPreferenceDao. Construction blocks the injecting thread on reload, so
 * both flows are filled before anything reads them. reload and save run under one mutex. Every
 * save rewrites the whole table through replaceAll from the in-memory list, then publishes that
 * list. select writes only the preference and ignores ids not in the list.
 */
package com.elverel.android.feature.bot.data

import android.content.SharedPreferences

import com.elverel.android.app.integration.db.BotBindingsPreferences
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.AppPreferenceDao
import com.elverel.android.data.db.AppPreferenceEntity
import com.elverel.android.data.db.BotAggregate
import com.elverel.android.data.db.BotAggregateDao
import com.elverel.android.data.db.BotBoundQqUinEntity
import com.elverel.android.data.db.BotEntity
import com.elverel.android.data.db.BotTriggerWordEntity
import com.elverel.android.data.db.BotWriteModel
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.ConfigRepositoryPort.Companion.DEFAULT_CONFIG_ID

import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bots kept in Room (bots, bound uins, trigger words) and mirrored in memory; the selected bot id
 * is an app preference. A default bot is written when the table is empty. A bot saved with a
 * config profile that no longer exists is bound to the default config; the config port is
 * resolved only then, since the config side reaches bots through the reference checkers.
 */
@Singleton
class FeatureBotRepositoryStore @Inject constructor(
    private val botDao: BotAggregateDao,
    private val appPreferenceDao: AppPreferenceDao,
    @BotBindingsPreferences bindingsPreferences: SharedPreferences,
    private val configRepositoryProvider: Provider<ConfigRepositoryPort>,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Serializes reload and save, so a save cannot publish a list it built before a concurrent
     * reload finished; select does not take this lock.
     */
    private val mutex = Mutex()
    private val _bots = MutableStateFlow<List<BotProfile>>(emptyList())
    val bots: StateFlow<List<BotProfile>> = _bots.asStateFlow()
    private val _selectedBotId = MutableStateFlow("")
    val selectedBotId: StateFlow<String> = _selectedBotId.asStateFlow()

    init {
        // runBlocking holds the constructing thread for the database reads, plus the default-bot
        // write when the table is empty.
        runBlocking { reload() }
    }

    /** Reads the bots again, after a write that went past this store (a transaction, a restore). */
    suspend fun reload() = mutex.withLock {
        var loaded = botDao.listBotAggregates().map { it.toProfile() }
        if (loaded.isEmpty()) {
            // The seeded bot is also written, so the table and the in-memory list agree from the
            // start.
            loaded = listOf(BotProfile(id = DEFAULT_BOT_ID, displayName = "Default", configProfileId = DEFAULT_CONFIG_ID))
            botDao.replaceAll(loaded.map { it.toWriteModel() })
        }
        _bots.value = loaded
        val selected = appPreferenceDao.getValue(KEY_SELECTED_BOT_ID)
        // A stored selection that names no loaded bot, or no stored selection at all, falls back
        // to the first bot. loaded is never empty here, so first() cannot throw.
        _selectedBotId.value = loaded.firstOrNull { it.id == selected }?.id ?: loaded.first().id
    }

    fun snapshotProfiles(): List<BotProfile> = _bots.value

    /** A new bot, not saved yet, on the default config. */
    fun create(name: String): BotProfile =
        BotProfile(id = UUID.randomUUID().toString(), displayName = name, configProfileId = DEFAULT_CONFIG_ID)

    suspend fun save(profile: BotProfile) {
        // Resolved outside the mutex and through the provider at call time. An id the config side
        // does not resolve becomes DEFAULT_CONFIG_ID.
        val configId = configRepositoryProvider.get().resolveExistingId(profile.configProfileId) ?: DEFAULT_CONFIG_ID
        val bound = profile.copy(configProfileId = configId)
        mutex.withLock {
            val current = _bots.value
            // A known id is replaced in its position, otherwise the bot is appended, so editing a
            // bot keeps the list order.
            val updated = if (current.any { it.id == bound.id }) current.map { if (it.id == bound.id) bound else it } else current + bound
            botDao.replaceAll(updated.map { it.toWriteModel() })
            _bots.value = updated
        }
        runtimeLogger.append("Bot saved: ${bound.id}")
    }

    suspend fun select(id: String) {
        // An unknown id is ignored without error, so select never stores an id that is missing
        // from the current list.
        if (_bots.value.none { it.id == id }) return
        appPreferenceDao.upsert(AppPreferenceEntity(KEY_SELECTED_BOT_ID, id, System.currentTimeMillis()))
        _selectedBotId.value = id
    }

    private companion object {
        const val DEFAULT_BOT_ID = "default"
        const val KEY_SELECTED_BOT_ID = "selected_bot_id"
    }
}

/**
 * Child rows are put back in sortIndex order, which is the list position toWriteModel stored.
 */
private fun BotAggregate.toProfile(): BotProfile = with(bot) {
    BotProfile(
        id = id, platformName = platformName, displayName = displayName, tag = tag, accountHint = accountHint,
        boundQqUins = boundQqUins.sortedBy { it.sortIndex }.map { it.uin },
        triggerWords = triggerWords.sortedBy { it.sortIndex }.map { it.word },
        autoReplyEnabled = autoReplyEnabled, persistConversationLocally = persistConversationLocally,
        bridgeMode = bridgeMode, bridgeEndpoint = bridgeEndpoint, defaultProviderId = defaultProviderId,
        defaultPersonaId = defaultPersonaId, configProfileId = configProfileId, status = status,
    )
}

/**
 * Duplicates are dropped before indexing, so a uin or word listed twice is stored once at its
 * first position: ["a","b","a"] gives a at 0 and b at 1. The entity's timestamp is the write time.
 */
private fun BotProfile.toWriteModel(): BotWriteModel = BotWriteModel(
    bot = BotEntity(
        id, platformName, displayName, tag, accountHint, autoReplyEnabled, persistConversationLocally, bridgeMode,
        bridgeEndpoint, defaultProviderId, defaultPersonaId, configProfileId, status, System.currentTimeMillis(),
    ),
    boundQqUins = boundQqUins.distinct().mapIndexed { index, uin -> BotBoundQqUinEntity(id, uin, index) },
    triggerWords = triggerWords.distinct().mapIndexed { index, word -> BotTriggerWordEntity(id, word, index) },
)
