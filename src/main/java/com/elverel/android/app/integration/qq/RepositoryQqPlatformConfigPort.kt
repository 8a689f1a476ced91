package com.elverel.android.app.integration.qq

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort

import javax.inject.Inject

/** The QQ runtime's bots and personas, from their repositories. */
class RepositoryQqPlatformConfigPort @Inject constructor(
    private val botRepository: BotRepositoryPort,
    private val personaRepository: PersonaRepositoryPort,
) : QqPlatformConfigPort {
    override fun botFor(selfUin: String) = botRepository.snapshotProfiles().firstOrNull { selfUin in it.boundQqUins }

    override fun persona(personaId: String) = personaRepository.snapshotProfiles().firstOrNull { it.id == personaId }
}
