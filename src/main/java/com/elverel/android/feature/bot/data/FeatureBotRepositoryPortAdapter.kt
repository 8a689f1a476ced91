/*
 * Implements BotRepositoryPort by passing every member straight to the singleton
 * FeatureBotRepositoryStore. The state flows are the store's own instances, read through getters,
 * and every call gets the store's locking and persistence.
 */
package com.elverel.android.feature.bot.data

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Exposes FeatureBotRepositoryStore as the domain's BotRepositoryPort. */
class FeatureBotRepositoryPortAdapter @Inject constructor(
    private val repository: FeatureBotRepositoryStore,
) : BotRepositoryPort {
    override val bots: StateFlow<List<BotProfile>> get() = repository.bots
    override val selectedBotId: StateFlow<String> get() = repository.selectedBotId

    override fun snapshotProfiles(): List<BotProfile> = repository.snapshotProfiles()

    /**
     * Only builds a profile; nothing is stored until save is called with it.
     */
    override fun create(name: String): BotProfile = repository.create(name)

    override suspend fun save(profile: BotProfile) = repository.save(profile)

    override suspend fun select(id: String) = repository.select(id)
}
