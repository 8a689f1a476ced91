package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaProfile

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/**
 * Backs the persona list and editor (R persona_*): list, create, save, delete. A refused delete
 * (the last persona, or one a bot uses) comes back as a failed Result.
 */
@HiltViewModel
class PersonaViewModel @Inject constructor(
    private val personaRepository: PersonaRepositoryPort,
) : ViewModel() {
    val personas: StateFlow<List<PersonaProfile>> = personaRepository.personas

    fun create(name: String): PersonaProfile = personaRepository.create(name)

    suspend fun save(profile: PersonaProfile) = personaRepository.save(profile)

    suspend fun delete(id: String): Result<Unit> = runCatching { personaRepository.delete(id) }
}
