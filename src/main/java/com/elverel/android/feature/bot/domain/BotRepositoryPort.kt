package com.elverel.android.feature.bot.domain

import com.elverel.android.feature.bot.domain.model.BotProfile
import kotlinx.coroutines.flow.StateFlow

/** Bots and the selected one. Deleting a bot goes through Phase3DataTransactionService. */
interface BotRepositoryPort {
    val bots: StateFlow<List<BotProfile>>
    val selectedBotId: StateFlow<String>

    fun snapshotProfiles(): List<BotProfile>

    fun create(name: String = "New Bot"): BotProfile

    suspend fun save(profile: BotProfile)

    suspend fun select(id: String)
}
