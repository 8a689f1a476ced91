package com.elverel.android.feature.provider.domain

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import kotlinx.coroutines.flow.StateFlow

interface ProviderRepositoryPort {
    val providers: StateFlow<List<ProviderProfile>>

    fun snapshotProfiles(): List<ProviderProfile>

    fun create(name: String = "New Provider"): ProviderProfile

    suspend fun save(profile: ProviderProfile)

    /** Refuses a provider that a config or bot still uses. */
    suspend fun delete(id: String)
}
