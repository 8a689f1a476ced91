package com.elverel.android.core.runtime.context

import javax.inject.Inject

/**
 * The chat provider is the requested one, else the config's default, else the first provider; with
 * no provider at all the call cannot run and resolve throws.
 */
class DefaultRuntimeContextResolverPort @Inject constructor(
    private val dataPort: RuntimeContextDataPort,
) : RuntimeContextResolverPort {
    override fun resolve(configId: String, providerId: String?): RuntimeContext {
        val config = dataPort.resolveConfig(configId)
        val providers = dataPort.providers()
        val chatProvider = providers.firstOrNull { it.id == providerId }
            ?: providers.firstOrNull { it.id == config.defaultChatProviderId }
            ?: providers.firstOrNull()
            ?: throw IllegalStateException("No chat provider is configured for config ${config.id}")
        return RuntimeContext(
            config = config,
            chatProvider = chatProvider,
            visionProvider = providers.firstOrNull { it.id == config.defaultVisionProviderId },
            availableProviders = providers,
        )
    }
}
