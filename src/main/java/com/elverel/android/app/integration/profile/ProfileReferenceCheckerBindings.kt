/*
 * Builds the checks that tell whether a persona or provider profile is still referenced. Each
 * check reads fresh bot and config snapshots on every call, so the answer reflects the profiles as
 * they are at that moment.
 */
package com.elverel.android.app.integration.profile

import com.elverel.android.core.common.profile.PersonaReferenceChecker
import com.elverel.android.core.common.profile.ProviderReferenceChecker
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.config.domain.ConfigRepositoryPort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Answers from the current bots and configs whether a persona or provider is still in use. */
@Module
@InstallIn(SingletonComponent::class)
object ProfileReferenceCheckerBindings {

    @Provides
    fun providePersonaReferenceChecker(botRepositoryPort: BotRepositoryPort): PersonaReferenceChecker =
        object : PersonaReferenceChecker {
            // Only each bot's default persona is compared; configs are not consulted for personas.
            override fun isInUse(personaId: String): Boolean =
                botRepositoryPort.snapshotProfiles().any { it.defaultPersonaId == personaId }
        }

    @Provides
    fun provideProviderReferenceChecker(
        botRepositoryPort: BotRepositoryPort,
        configRepositoryPort: ConfigRepositoryPort,
    ): ProviderReferenceChecker = object : ProviderReferenceChecker {
        // A provider is in use when any bot names it as its default, or any config names it in one
        // of five roles: chat, vision, STT, TTS or compress. Example: a config whose only match is
        // defaultTtsProviderId = p3 makes isInUse(p3) true. Bots are checked first, and the config
        // scan is skipped when one of them matches.
        override fun isInUse(providerId: String): Boolean =
            botRepositoryPort.snapshotProfiles().any { it.defaultProviderId == providerId } ||
                configRepositoryPort.snapshotProfiles().any { config ->
                    providerId in listOf(
                        config.defaultChatProviderId, config.defaultVisionProviderId, config.defaultSttProviderId,
                        config.defaultTtsProviderId, config.llmCompressProviderId,
                    )
                }
    }
}
