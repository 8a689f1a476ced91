package com.elverel.android.feature.persona.domain

import com.elverel.android.feature.persona.domain.model.PersonaProfile
import kotlinx.coroutines.flow.StateFlow

interface PersonaRepositoryPort {
    val personas: StateFlow<List<PersonaProfile>>

    fun snapshotProfiles(): List<PersonaProfile>

    fun create(name: String = "New Persona"): PersonaProfile

    suspend fun save(profile: PersonaProfile)

    /** Refuses the last persona and one a bot still uses. */
    suspend fun delete(id: String)
}
