/*
 * Hands every PersonaRepositoryPort call straight to FeaturePersonaRepositoryStore, so the domain
 * sees the store's flow, snapshot and writes unchanged. The store's own rules, such as its delete
 * checks, apply exactly as they are.
 */
package com.elverel.android.feature.persona.data

import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaProfile

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Exposes FeaturePersonaRepositoryStore as the domain's PersonaRepositoryPort. */
class FeaturePersonaRepositoryPortAdapter @Inject constructor(
    private val repository: FeaturePersonaRepositoryStore,
) : PersonaRepositoryPort {
    /**
     * A getter, so every read returns the store's flow.
     */
    override val personas: StateFlow<List<PersonaProfile>> get() = repository.personas

    override fun snapshotProfiles(): List<PersonaProfile> = repository.snapshotProfiles()

    override fun create(name: String): PersonaProfile = repository.create(name)

    override suspend fun save(profile: PersonaProfile) = repository.save(profile)

    override suspend fun delete(id: String) = repository.delete(id)
}
