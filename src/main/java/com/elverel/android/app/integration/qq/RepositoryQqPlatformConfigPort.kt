/*
 * Answers the QQ runtime's configuration lookups from fresh repository snapshots on every call.
 */
package com.elverel.android.app.integration.qq

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort

import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/** The QQ runtime's bots, personas and providers, from their repositories. */
class RepositoryQqPlatformConfigPort @Inject constructor(
    private val botRepository: BotRepositoryPort,
    private val personaRepository: PersonaRepositoryPort,
    private val providerRepository: ProviderRepositoryPort,
) : QqPlatformConfigPort {
    /**
     * If several bots list the same QQ uin, the first in snapshot order wins; no match gives null.
     */
    override fun botFor(selfUin: String) = botRepository.snapshotProfiles().firstOrNull { selfUin in it.boundQqUins }

    /**
     * An unknown persona id gives null.
     */
    override fun persona(personaId: String) = personaRepository.snapshotProfiles().firstOrNull { it.id == personaId }

    override fun personas() = personaRepository.snapshotProfiles()

    /**
     * runBlocking blocks the calling thread until the suspend save completes.
     */
    override fun saveProvider(profile: ProviderProfile) = runBlocking { providerRepository.save(profile) }
}
