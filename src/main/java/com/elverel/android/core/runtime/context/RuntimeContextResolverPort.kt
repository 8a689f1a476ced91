package com.elverel.android.core.runtime.context

import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile

/** Resolves which config and providers one runtime LLM call uses. */
interface RuntimeContextResolverPort {
    /** providerId overrides the config's default chat provider when it names a known provider. */
    fun resolve(configId: String, providerId: String? = null): RuntimeContext
}

/** visionProvider is the config's default vision provider, when that provider exists. */
data class RuntimeContext(
    val config: ConfigProfile,
    val chatProvider: ProviderProfile,
    val visionProvider: ProviderProfile?,
    val availableProviders: List<ProviderProfile>,
)
