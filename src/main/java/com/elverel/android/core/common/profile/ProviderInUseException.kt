/*
 * Thrown when deleting a provider that a config or bot still references; exposes the provider id.
 */
package com.elverel.android.core.common.profile

class ProviderInUseException(
    val providerId: String,
) : IllegalStateException("Provider '$providerId' is still referenced by at least one config or bot and cannot be deleted.")
