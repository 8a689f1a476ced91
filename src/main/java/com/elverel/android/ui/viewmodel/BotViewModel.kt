package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.Phase3DataTransactionService
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.model.NapCatLoginState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/**
 * Backs the bot list and editor (R bot_*): the bots and the selected one, the configs, providers
 * and personas a bot can use, the QQ login; create, save, select, delete. Deleting goes through
 * the transaction service, so a bot's conversations and tasks go with it; the last bot is refused
 * as a failed Result.
 */
@HiltViewModel
class BotViewModel @Inject constructor(
    private val botRepository: BotRepositoryPort,
    configRepository: ConfigRepositoryPort,
    providerRepository: ProviderRepositoryPort,
    personaRepository: PersonaRepositoryPort,
    loginStateFlow: StateFlow<NapCatLoginState>,
    private val phase3DataTransactionService: Phase3DataTransactionService,
) : ViewModel() {
    val bots: StateFlow<List<BotProfile>> = botRepository.bots
    val selectedBotId: StateFlow<String> = botRepository.selectedBotId
    val configProfiles: StateFlow<List<ConfigProfile>> = configRepository.profiles
    val providers: StateFlow<List<ProviderProfile>> = providerRepository.providers
    val personas: StateFlow<List<PersonaProfile>> = personaRepository.personas
    val loginState: StateFlow<NapCatLoginState> = loginStateFlow

    fun create(name: String): BotProfile = botRepository.create(name)

    suspend fun save(profile: BotProfile) = botRepository.save(profile)

    suspend fun select(id: String) = botRepository.select(id)

    suspend fun delete(id: String): Result<Unit> = runCatching { phase3DataTransactionService.deleteBotProfile(id) }
}
