/*
 * Reads configs and providers straight from their repositories on every call, with no caching.
 */
package com.elverel.android.core.runtime.context

import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import javax.inject.Inject

/** The configs and the enabled providers as their repositories hold them now. */
class RepositoryRuntimeContextDataPort @Inject constructor(
    private val configRepository: ConfigRepositoryPort,
    private val providerRepository: ProviderRepositoryPort,
) : RuntimeContextDataPort {
    override fun resolveConfig(configId: String): ConfigProfile = configRepository.resolve(configId)

    /**
     * Disabled providers are dropped here. The resolver's fallbacks (requested, default, first)
     * therefore only ever pick an enabled provider, and with every provider disabled it throws.
     */
    override fun providers(): List<ProviderProfile> = providerRepository.snapshotProfiles().filter { it.enabled }
}
