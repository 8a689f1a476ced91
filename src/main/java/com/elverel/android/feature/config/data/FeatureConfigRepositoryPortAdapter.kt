/*
 * Adapts FeatureConfigRepositoryStore to the domain's ConfigRepositoryPort by forwarding each
 * member to it unchanged. Fallbacks, locking, logging and persistence all happen in the store.
 */
package com.elverel.android.feature.config.data

import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Exposes FeatureConfigRepositoryStore as the domain's ConfigRepositoryPort. */
class FeatureConfigRepositoryPortAdapter @Inject constructor(
    private val repository: FeatureConfigRepositoryStore,
) : ConfigRepositoryPort {
    /**
     * Each read returns the store's own StateFlows, so collectors see the store's updates
     * directly.
     */
    override val profiles: StateFlow<List<ConfigProfile>> get() = repository.profiles
    override val selectedProfileId: StateFlow<String?> get() = repository.selectedProfileId

    override fun snapshotProfiles(): List<ConfigProfile> = repository.snapshotProfiles()

    override fun resolve(id: String): ConfigProfile = repository.resolve(id)

    override fun resolveExistingId(id: String?): String? = repository.resolveExistingId(id)

    override fun create(name: String): ConfigProfile = repository.create(name)

    /**
     * These suspend until the store's write, selection or deletion has finished.
     */
    override suspend fun save(profile: ConfigProfile) = repository.save(profile)

    override suspend fun select(id: String) = repository.select(id)

    override suspend fun delete(id: String) = repository.delete(id)
}
