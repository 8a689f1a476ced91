/*
 * Pairs the web UI token with its JWT secret, returned together by
 * RuntimeSecretStore.getOrCreateSecrets.
 */
package com.elverel.android.core.runtime.secret

data class RuntimeSecrets(
    val webUiToken: String,
    val webUiJwtSecret: String
)
