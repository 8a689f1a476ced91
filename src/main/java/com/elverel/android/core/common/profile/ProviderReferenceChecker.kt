package com.elverel.android.core.common.profile

/**
 * Cross-layer query for whether a provider is still referenced by any config or bot.
 */
interface ProviderReferenceChecker {
    fun isInUse(providerId: String): Boolean
}
