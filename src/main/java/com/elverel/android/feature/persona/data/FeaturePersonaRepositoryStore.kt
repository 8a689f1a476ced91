/*
 * Keeps the persona list as one ordered snapshot that is written through to Room and published on
 * a StateFlow. Every change goes through write, which, under the mutex, computes the new list from
 * the current one, replaces all rows and then publishes the result. Readers of personas and
 * snapshotProfiles therefore only see lists that were stored. The mapping helpers at the end
 * convert between Room's aggregate rows and PersonaProfile, with each persona's list position
 * becoming its sortIndex.
 */
package com.elverel.android.feature.persona.data

import android.content.SharedPreferences

import com.elverel.android.app.integration.db.PersonaProfilesPreferences
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.common.profile.PersonaInUseException
import com.elverel.android.core.common.profile.PersonaReferenceChecker
import com.elverel.android.core.common.profile.ProfileCatalogKind
import com.elverel.android.core.common.profile.ProfileDeletionGuard
import com.elverel.android.data.db.PersonaAggregate
import com.elverel.android.data.db.PersonaAggregateDao
import com.elverel.android.data.db.PersonaEnabledToolEntity
import com.elverel.android.data.db.PersonaEntity
import com.elverel.android.data.db.PersonaPromptEntity
import com.elverel.android.data.db.PersonaWriteModel
import com.elverel.android.feature.persona.domain.model.PersonaProfile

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
 * Personas kept in Room (persona_profiles, prompts, enabled tools) and mirrored in memory. A
 * default persona is written when the table is empty; the last persona and one a bot uses cannot
 * be deleted.
 */
@Singleton
class FeaturePersonaRepositoryStore @Inject constructor(
    private val personaDao: PersonaAggregateDao,
    @PersonaProfilesPreferences preferences: SharedPreferences,
    private val personaReferenceChecker: PersonaReferenceChecker,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Serialises reload and write, so a change computed from the current list cannot interleave
     * with another reload or write.
     */
    private val mutex = Mutex()
    private val _personas = MutableStateFlow<List<PersonaProfile>>(emptyList())
    val personas: StateFlow<List<PersonaProfile>> = _personas.asStateFlow()

    init {
        // Construction waits for this load, so the flow already holds the stored list, or the
        // default persona, when the store is first used.
        runBlocking { reload() }
    }

    /** Reads the personas again, after a write that went past this store (a restore). */
    suspend fun reload() = mutex.withLock {
        var loaded = personaDao.listPersonaAggregates().map { it.toProfile() }
        if (loaded.isEmpty()) {
            // An empty table is seeded with a single persona whose id is default, so the loaded
            // list is never empty.
            loaded = listOf(PersonaProfile(id = DEFAULT_PERSONA_ID, name = "Default"))
            personaDao.replaceAll(loaded.mapIndexed { index, persona -> persona.toWriteModel(index) })
        }
        _personas.value = loaded
    }

    /**
     * Reads the last published list without suspending or touching the database.
     */
    fun snapshotProfiles(): List<PersonaProfile> = _personas.value

    /** A new persona, not saved yet. */
    fun create(name: String): PersonaProfile = PersonaProfile(id = UUID.randomUUID().toString(), name = name)

    suspend fun save(profile: PersonaProfile) {
        // An existing id is replaced in place, keeping its position and so its sortIndex. A new id
        // is appended at the end.
        write { personas ->
            if (personas.any { it.id == profile.id }) personas.map { if (it.id == profile.id) profile else it } else personas + profile
        }
        runtimeLogger.append("Persona saved: ${profile.id}")
    }

    /**
     * Throws LastProfileDeletionBlockedException for the last persona and PersonaInUseException
     * for one a bot still uses.
     */
    suspend fun delete(id: String) {
        // Both checks run inside write, under the mutex, so a throw leaves both the database and
        // the flow unchanged. The size check counts the list before removal.
        write { personas ->
            ProfileDeletionGuard.requireCanDelete(personas.size, ProfileCatalogKind.PERSONA)
            if (personaReferenceChecker.isInUse(id)) throw PersonaInUseException(id)
            personas.filterNot { it.id == id }
        }
        runtimeLogger.append("Persona deleted: $id")
    }

    /**
     * The list goes to Room before the flow is updated, so a replaceAll that throws leaves the
     * published list as it was.
     */
    private suspend fun write(change: (List<PersonaProfile>) -> List<PersonaProfile>) = mutex.withLock {
        val updated = change(_personas.value)
        // Every persona is rewritten on each change, with sortIndex from its list position and the
        // current time in each entity, not only in the changed one.
        personaDao.replaceAll(updated.mapIndexed { index, persona -> persona.toWriteModel(index) })
        _personas.value = updated
    }

    private companion object {
        const val DEFAULT_PERSONA_ID = "default"
    }
}

/**
 * Only the first prompt row is used. Tools are sorted by sortIndex, which restores the order
 * toWriteModel stored.
 */
private fun PersonaAggregate.toProfile(): PersonaProfile = PersonaProfile(
    id = persona.id, name = persona.name, tag = persona.tag,
    systemPrompt = prompts.firstOrNull()?.systemPrompt.orEmpty(),
    enabledTools = enabledTools.sortedBy { it.sortIndex }.map { it.toolName },
    defaultProviderId = persona.defaultProviderId, maxContextMessages = persona.maxContextMessages, enabled = persona.enabled,
)

/**
 * Duplicate tool names are dropped before indexing: [search, clock, search] stores search at 0 and
 * clock at 1. One prompt row is written per persona, even when the prompt is empty.
 */
private fun PersonaProfile.toWriteModel(sortIndex: Int): PersonaWriteModel = PersonaWriteModel(
    persona = PersonaEntity(id, name, tag, defaultProviderId, maxContextMessages, enabled, sortIndex, System.currentTimeMillis()),
    prompts = listOf(PersonaPromptEntity(id, systemPrompt)),
    enabledTools = enabledTools.distinct().mapIndexed { index, tool -> PersonaEnabledToolEntity(id, tool, index) },
)
