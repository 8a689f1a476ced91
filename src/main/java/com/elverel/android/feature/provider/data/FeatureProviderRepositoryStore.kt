/*
 * Holds the provider list in a StateFlow and keeps Room in step with it. Construction loads the
 * table synchronously. Every save or delete runs a change function over the in-memory list under a
 * mutex, writes the whole result back through replaceAll with list position as the sort index, and
 * only then publishes it. Reads come straight from the flow without locking. The private functions
 * at the end map between profiles and Room rows, turning unknown stored enum names into defaults.
 */
package com.elverel.android.feature.provider.data

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.common.profile.ProviderInUseException
import com.elverel.android.core.common.profile.ProviderReferenceChecker
import com.elverel.android.data.db.ProviderAggregate
import com.elverel.android.data.db.ProviderAggregateDao
import com.elverel.android.data.db.ProviderCapabilityEntity
import com.elverel.android.data.db.ProviderEntity
import com.elverel.android.data.db.ProviderTtsVoiceOptionEntity
import com.elverel.android.data.db.ProviderWriteModel
import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType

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
 * Providers kept in Room (provider_profiles, capabilities, TTS voice options) and mirrored in
 * memory. A provider that a config or bot still uses cannot be deleted.
 */
@Singleton
class FeatureProviderRepositoryStore @Inject constructor(
    private val providerDao: ProviderAggregateDao,
    private val providerReferenceChecker: ProviderReferenceChecker,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Serialises reload and writes, so a change is never computed from a list that another write
     * is replacing.
     */
    private val mutex = Mutex()
    private val _providers = MutableStateFlow<List<ProviderProfile>>(emptyList())
    val providers: StateFlow<List<ProviderProfile>> = _providers.asStateFlow()

    /**
     * Blocks the thread constructing the singleton until the first load finishes, so providers is
     * already populated when any caller first reads it.
     */
    init {
        runBlocking { reload() }
    }

    /** Reads the providers again, after a write that went past this store (a restore). */
    suspend fun reload() = mutex.withLock {
        _providers.value = providerDao.listProviderAggregates().map { it.toProfile() }
    }

    /**
     * Returns the last published list without touching the database.
     */
    fun snapshotProfiles(): List<ProviderProfile> = _providers.value

    /** A new OpenAI-compatible chat provider, not saved yet. */
    fun create(name: String): ProviderProfile =
        ProviderProfile(id = UUID.randomUUID().toString(), name = name, baseUrl = "", model = "", apiKey = "")

    suspend fun save(profile: ProviderProfile) {
        // Replaces the profile in place when its id exists, which keeps its position and so its
        // sort index; a new id is appended at the end.
        write { providers ->
            if (providers.any { it.id == profile.id }) providers.map { if (it.id == profile.id) profile else it } else providers + profile
        }
        // The log entry is written only after the write succeeded; a failing write throws before
        // reaching it.
        runtimeLogger.append("Provider saved: ${profile.id}")
    }

    /** Throws ProviderInUseException while a config or bot still uses the provider. */
    suspend fun delete(id: String) {
        // The in-use check runs inside the lock before anything is written, so a refused delete
        // leaves both Room and the flow untouched. An unknown id simply filters nothing away and
        // is still logged.
        write { providers ->
            if (providerReferenceChecker.isInUse(id)) throw ProviderInUseException(id)
            providers.filterNot { it.id == id }
        }
        runtimeLogger.append("Provider deleted: $id")
    }

    /**
     * The database write comes before the flow update, so if replaceAll throws, the in-memory list
     * still matches what was stored before.
     */
    private suspend fun write(change: (List<ProviderProfile>) -> List<ProviderProfile>) = mutex.withLock {
        val updated = change(_providers.value)
        // Every call rewrites all rows, with each provider's position as its sort index. For
        // example, the third provider is stored with index 2.
        providerDao.replaceAll(updated.mapIndexed { index, provider -> provider.toWriteModel(index) })
        _providers.value = updated
    }
}

/**
 * Stored names are matched exactly, and an unknown or blank value reads as UNKNOWN instead of
 * failing.
 */
private fun supportState(value: String): FeatureSupportState =
    FeatureSupportState.entries.firstOrNull { it.name == value } ?: FeatureSupportState.UNKNOWN

private fun ProviderAggregate.toProfile(): ProviderProfile = with(provider) {
    // An unknown provider type name falls back to OPENAI_COMPATIBLE, capability rows with unknown
    // names are dropped, and voice options come back in their stored sort order.
    ProviderProfile(
        id = id, name = name, baseUrl = baseUrl, model = model, apiKey = apiKey,
        providerType = ProviderType.entries.firstOrNull { it.name == providerType } ?: ProviderType.OPENAI_COMPATIBLE,
        enabled = enabled,
        capabilities = capabilities.mapNotNull { row -> ProviderCapability.entries.firstOrNull { it.name == row.capability } }.toSet(),
        multimodalRuleSupport = supportState(multimodalRuleSupport),
        multimodalProbeSupport = supportState(multimodalProbeSupport),
        nativeStreamingRuleSupport = supportState(nativeStreamingRuleSupport),
        nativeStreamingProbeSupport = supportState(nativeStreamingProbeSupport),
        sttProbeSupport = supportState(sttProbeSupport),
        ttsProbeSupport = supportState(ttsProbeSupport),
        ttsVoiceOptions = ttsVoiceOptions.sortedBy { it.sortIndex }.map { it.voiceOption },
    )
}

/**
 * Enums are stored by name, the reverse of toProfile. The last ProviderEntity argument is the
 * current time, taken on every write, so each replaceAll restamps all rows. Duplicate voice
 * options are dropped before numbering, so ["a", "b", "a"] is stored as a at 0 and b at 1.
 */
private fun ProviderProfile.toWriteModel(sortIndex: Int): ProviderWriteModel = ProviderWriteModel(
    provider = ProviderEntity(
        id, name, baseUrl, model, providerType.name, apiKey, enabled, multimodalRuleSupport.name,
        multimodalProbeSupport.name, nativeStreamingRuleSupport.name, nativeStreamingProbeSupport.name,
        sttProbeSupport.name, ttsProbeSupport.name, sortIndex, System.currentTimeMillis(),
    ),
    capabilities = capabilities.map { ProviderCapabilityEntity(id, it.name) },
    ttsVoiceOptions = ttsVoiceOptions.distinct().mapIndexed { index, voice -> ProviderTtsVoiceOptionEntity(id, voice, index) },
)
