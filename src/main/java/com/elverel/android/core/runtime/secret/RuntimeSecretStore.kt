/*
 * Routes every secret accessor through getOrCreateSecrets, so an implementation supplies both web
 * UI secrets by implementing that one method.
 */
package com.elverel.android.core.runtime.secret

interface RuntimeSecretStore {
    fun getOrCreateSecrets(): RuntimeSecrets

    fun getOrCreateWebUiToken(): String = getOrCreateSecrets().webUiToken

    fun getOrCreateWebUiJwtSecret(): String = getOrCreateSecrets().webUiJwtSecret

    fun ensureSecrets(): RuntimeSecrets = getOrCreateSecrets()
}
