package com.elverel.android.core.runtime.context

import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile

/** The stored configs and providers that runtime contexts are resolved from. */
interface RuntimeContextDataPort {
    fun resolveConfig(configId: String): ConfigProfile

    fun providers(): List<ProviderProfile>
}
