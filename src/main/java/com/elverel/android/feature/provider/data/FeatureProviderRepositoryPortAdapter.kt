/*
 * Adapts the provider store to the domain's repository port by forwarding each member unchanged.
 * Callers of the port therefore see the store's live state and its exceptions, including
 * ProviderInUseException from delete.
 */
package com.elverel.android.feature.provider.data

import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Exposes FeatureProviderRepositoryStore as the domain's ProviderRepositoryPort. */
class FeatureProviderRepositoryPortAdapter @Inject constructor(
    private val repository: FeatureProviderRepositoryStore,
) : ProviderRepositoryPort {
    /**
     * This is a getter rather than a stored copy, so each read returns the store's own flow.
     */
    override val providers: StateFlow<List<ProviderProfile>> get() = repository.providers

    override fun snapshotProfiles(): List<ProviderProfile> = repository.snapshotProfiles()

    /**
     * The port's default name is inherited here, since an override cannot redeclare default
     * values.
     */
    override fun create(name: String): ProviderProfile = repository.create(name)

    override suspend fun save(profile: ProviderProfile) = repository.save(profile)

    override suspend fun delete(id: String) = repository.delete(id)
}
