/*
 * Loads config profiles through the DAO when constructed, holds them in a StateFlow, and writes
 * the whole list back on every change. Saves and deletes pass through write, which derives the new
 * list from the current snapshot under a mutex. It then replaces all rows, with each profile's
 * sortIndex set to its list position, and only then publishes the list. The selected id lives in a
 * separate flow and in preferences; both select and reload accept only ids present in the list.
 * The two mapping functions at the end convert between the Room aggregate and the domain profile.
 */
package com.elverel.android.feature.config.data

import android.content.SharedPreferences

import com.elverel.android.app.integration.db.ConfigProfilesPreferences
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.ConfigAdminUidEntity
import com.elverel.android.data.db.ConfigAggregate
import com.elverel.android.data.db.ConfigAggregateDao
import com.elverel.android.data.db.ConfigKeywordPatternEntity
import com.elverel.android.data.db.ConfigMcpServerEntity
import com.elverel.android.data.db.ConfigProfileEntity
import com.elverel.android.data.db.ConfigSkillEntity
import com.elverel.android.data.db.ConfigTextRuleEntity
import com.elverel.android.data.db.ConfigWakeWordEntity
import com.elverel.android.data.db.ConfigWhitelistEntryEntity
import com.elverel.android.data.db.ConfigWriteModel
import com.elverel.android.feature.config.domain.ConfigRepositoryPort.Companion.DEFAULT_CONFIG_ID
import com.elverel.android.feature.config.domain.model.ConfigMcpServer
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.config.domain.model.ConfigSkill

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Config profiles kept in Room (config_profiles and its child tables) and mirrored in memory; the
 * selected id lives in the config_profiles preferences. A default profile is always there: it is
 * written when the table is empty, and again when the last profile is deleted.
 */
@Singleton
class FeatureConfigRepositoryStore @Inject constructor(
    private val configDao: ConfigAggregateDao,
    @ConfigProfilesPreferences private val preferences: SharedPreferences,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Serialises reload and write, so each read-modify-write starts from the list the previous one
     * left; select and the plain reads do not take it.
     */
    private val mutex = Mutex()
    private val _profiles = MutableStateFlow<List<ConfigProfile>>(emptyList())
    val profiles: StateFlow<List<ConfigProfile>> = _profiles.asStateFlow()
    /**
     * Null only until init has run reload; after that it always holds an id, because the loaded
     * list is never empty.
     */
    private val _selectedProfileId = MutableStateFlow<String?>(null)
    val selectedProfileId: StateFlow<String?> = _selectedProfileId.asStateFlow()

    init {
        // Blocks the constructing thread until the first load finishes, so both flows are filled
        // before any caller gets the instance.
        runBlocking { reload() }
    }

    /** Reads the profiles again, after a write that went past this store (a transaction, a restore). */
    suspend fun reload() = mutex.withLock {
        var loaded = configDao.listConfigAggregates().map { it.toProfile() }
        // An empty table gets one default profile, written with sortIndex 0, so resolve and the
        // first() calls below always find an element.
        if (loaded.isEmpty()) {
            loaded = listOf(ConfigProfile(id = DEFAULT_CONFIG_ID, name = "Default"))
            configDao.replaceAll(loaded.mapIndexed { index, profile -> profile.toWriteModel(index) })
        }
        _profiles.value = loaded
        // A stored id that no longer matches a profile falls back to the first loaded one; this
        // fallback is not written back to preferences.
        _selectedProfileId.value = resolveExistingId(preferences.getString(KEY_SELECTED_ID, null)) ?: loaded.first().id
    }

    fun snapshotProfiles(): List<ConfigProfile> = _profiles.value

    /** An unknown id falls back to the default profile, then to the first one. */
    fun resolve(id: String): ConfigProfile = _profiles.value.let { profiles ->
        profiles.firstOrNull { it.id == id } ?: profiles.firstOrNull { it.id == DEFAULT_CONFIG_ID } ?: profiles.first()
    }

    /**
     * Returns the id only when a loaded profile has it; null and unknown ids give null. It reads
     * the flow without the mutex.
     */
    fun resolveExistingId(id: String?): String? = id?.takeIf { wanted -> _profiles.value.any { it.id == wanted } }

    /** A new profile, not saved yet. */
    fun create(name: String): ConfigProfile = ConfigProfile(id = UUID.randomUUID().toString(), name = name)

    /**
     * An existing id is replaced in place, keeping its position and so its sortIndex; a new id is
     * appended. For example, from [A, B], saving B' gives [A, B'], while saving C gives [A, B, C]
     * with C at sortIndex 2. The log line is appended after the write returns.
     */
    suspend fun save(profile: ConfigProfile) = write { profiles ->
        if (profiles.any { it.id == profile.id }) profiles.map { if (it.id == profile.id) profile else it } else profiles + profile
    }.also { runtimeLogger.append("Config profile saved: ${profile.id}") }

    suspend fun select(id: String) {
        // Unknown ids are ignored without error, leaving the selection as it was.
        val existing = resolveExistingId(id) ?: return
        // apply() writes to disk asynchronously, while the flow below is updated at once.
        preferences.edit().putString(KEY_SELECTED_ID, existing).apply()
        _selectedProfileId.value = existing
    }

    suspend fun delete(id: String) {
        // Deleting the last profile leaves a fresh default profile in its place. An unknown id
        // rewrites the same list unchanged.
        write { profiles -> profiles.filterNot { it.id == id }.ifEmpty { listOf(ConfigProfile(id = DEFAULT_CONFIG_ID, name = "Default")) } }
        // When the deleted profile was the selected one, selection moves to the first remaining
        // profile, or to the new default.
        if (_selectedProfileId.value == id) select(_profiles.value.first().id)
        runtimeLogger.append("Config profile deleted: $id")
    }

    private suspend fun write(change: (List<ConfigProfile>) -> List<ConfigProfile>) = mutex.withLock {
        // change runs on the snapshot taken inside the lock, so concurrent saves and deletes
        // cannot lose each other's updates.
        val updated = change(_profiles.value)
        // Every profile is rewritten, with its list index as sortIndex; list order is therefore
        // the stored order.
        configDao.replaceAll(updated.mapIndexed { index, profile -> profile.toWriteModel(index) })
        // Published only after replaceAll returns, so a throwing DAO call leaves the in-memory
        // list as it was.
        _profiles.value = updated
    }

    private companion object {
        /**
         * Preferences key holding the selected profile id.
         */
        const val KEY_SELECTED_ID = "selected_config_id"
    }
}

private fun ConfigAggregate.toProfile(): ConfigProfile = with(config) {
    // Each child list is ordered by its rows' sortIndex. imageCaptionPrompt comes from the first
    // text rule row, or is empty when there is none.
    ConfigProfile(
        id = id, name = name, defaultChatProviderId = defaultChatProviderId, defaultVisionProviderId = defaultVisionProviderId,
        imageCaptionTextEnabled = imageCaptionTextEnabled, defaultSttProviderId = defaultSttProviderId,
        defaultTtsProviderId = defaultTtsProviderId, sttEnabled = sttEnabled, ttsEnabled = ttsEnabled,
        alwaysTtsEnabled = alwaysTtsEnabled, ttsReadBracketedContent = ttsReadBracketedContent,
        textStreamingEnabled = textStreamingEnabled, voiceStreamingEnabled = voiceStreamingEnabled,
        streamingMessageIntervalMs = streamingMessageIntervalMs, realWorldTimeAwarenessEnabled = realWorldTimeAwarenessEnabled,
        webSearchEnabled = webSearchEnabled, proactiveEnabled = proactiveEnabled,
        includeScheduledTaskConversationContext = includeScheduledTaskConversationContext, ttsVoiceId = ttsVoiceId,
        pluginCommandsAdminOnlyEnabled = pluginCommandsAdminOnlyEnabled, sessionIsolationEnabled = sessionIsolationEnabled,
        wakeWordsAdminOnlyEnabled = wakeWordsAdminOnlyEnabled, privateChatRequiresWakeWord = privateChatRequiresWakeWord,
        replyTextPrefix = replyTextPrefix, quoteSenderMessageEnabled = quoteSenderMessageEnabled,
        mentionSenderEnabled = mentionSenderEnabled, replyOnAtOnlyEnabled = replyOnAtOnlyEnabled,
        whitelistEnabled = whitelistEnabled, logOnWhitelistMiss = logOnWhitelistMiss,
        adminGroupBypassWhitelistEnabled = adminGroupBypassWhitelistEnabled,
        adminPrivateBypassWhitelistEnabled = adminPrivateBypassWhitelistEnabled,
        ignoreSelfMessageEnabled = ignoreSelfMessageEnabled, ignoreAtAllEventEnabled = ignoreAtAllEventEnabled,
        replyWhenPermissionDenied = replyWhenPermissionDenied, rateLimitWindowSeconds = rateLimitWindowSeconds,
        rateLimitMaxCount = rateLimitMaxCount, rateLimitStrategy = rateLimitStrategy,
        keywordDetectionEnabled = keywordDetectionEnabled, contextLimitStrategy = contextLimitStrategy,
        maxContextTurns = maxContextTurns, dequeueContextTurns = dequeueContextTurns,
        llmCompressInstruction = llmCompressInstruction, llmCompressKeepRecent = llmCompressKeepRecent,
        llmCompressProviderId = llmCompressProviderId,
        imageCaptionPrompt = textRules.firstOrNull()?.imageCaptionPrompt.orEmpty(),
        adminUids = adminUids.sortedBy { it.sortIndex }.map { it.uid },
        wakeWords = wakeWords.sortedBy { it.sortIndex }.map { it.word },
        whitelistEntries = whitelistEntries.sortedBy { it.sortIndex }.map { it.entry },
        keywordPatterns = keywordPatterns.sortedBy { it.sortIndex }.map { it.pattern },
        mcpServers = mcpServers.sortedBy { it.sortIndex }.map {
            // A positional constructor call, so the argument order must match ConfigMcpServer's
            // parameters.
            ConfigMcpServer(it.serverId, it.name, it.url, it.transport, it.command, it.argsJson, it.headersJson, it.timeoutSeconds, it.active)
        },
        skills = skills.sortedBy { it.sortIndex }.map { ConfigSkill(it.skillId, it.name, it.description, it.content, it.priority, it.active) },
    )
}

/**
 * The string lists are deduplicated before indexing, so adminUids ["1", "2", "1"] become rows
 * ("1", 0) and ("2", 1). MCP servers and skills are kept as they are, exactly one text rule row is
 * written, and the current time in milliseconds is passed next to sortIndex.
 */
internal fun ConfigProfile.toWriteModel(sortIndex: Int): ConfigWriteModel = ConfigWriteModel(
    config = ConfigProfileEntity(
        id, name, defaultChatProviderId, defaultVisionProviderId, defaultSttProviderId, defaultTtsProviderId,
        sttEnabled, ttsEnabled, alwaysTtsEnabled, ttsReadBracketedContent, textStreamingEnabled, voiceStreamingEnabled,
        streamingMessageIntervalMs, realWorldTimeAwarenessEnabled, imageCaptionTextEnabled, webSearchEnabled,
        proactiveEnabled, includeScheduledTaskConversationContext, ttsVoiceId, pluginCommandsAdminOnlyEnabled,
        sessionIsolationEnabled, wakeWordsAdminOnlyEnabled, privateChatRequiresWakeWord, replyTextPrefix,
        quoteSenderMessageEnabled, mentionSenderEnabled, replyOnAtOnlyEnabled, whitelistEnabled, logOnWhitelistMiss,
        adminGroupBypassWhitelistEnabled, adminPrivateBypassWhitelistEnabled, ignoreSelfMessageEnabled,
        ignoreAtAllEventEnabled, replyWhenPermissionDenied, rateLimitWindowSeconds, rateLimitMaxCount,
        rateLimitStrategy, keywordDetectionEnabled, contextLimitStrategy, maxContextTurns, dequeueContextTurns,
        llmCompressInstruction, llmCompressKeepRecent, llmCompressProviderId, sortIndex, System.currentTimeMillis(),
    ),
    adminUids = adminUids.distinct().mapIndexed { index, uid -> ConfigAdminUidEntity(id, uid, index) },
    wakeWords = wakeWords.distinct().mapIndexed { index, word -> ConfigWakeWordEntity(id, word, index) },
    whitelistEntries = whitelistEntries.distinct().mapIndexed { index, entry -> ConfigWhitelistEntryEntity(id, entry, index) },
    keywordPatterns = keywordPatterns.distinct().mapIndexed { index, pattern -> ConfigKeywordPatternEntity(id, pattern, index) },
    textRules = listOf(ConfigTextRuleEntity(id, imageCaptionPrompt)),
    mcpServers = mcpServers.mapIndexed { index, it ->
        ConfigMcpServerEntity(id, it.serverId, it.name, it.url, it.transport, it.command, it.argsJson, it.headersJson, it.timeoutSeconds, it.active, index)
    },
    skills = skills.mapIndexed { index, it -> ConfigSkillEntity(id, it.skillId, it.name, it.description, it.content, it.priority, it.active, index) },
)
