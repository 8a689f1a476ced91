/*
 * Declares a config profile store that exposes the profile list and selected id as observable
 * state, with synchronous lookups and suspending writes.
 */
package com.elverel.android.feature.config.domain

import com.elverel.android.feature.config.domain.model.ConfigProfile
import kotlinx.coroutines.flow.StateFlow

interface ConfigRepositoryPort {
    val profiles: StateFlow<List<ConfigProfile>>
    val selectedProfileId: StateFlow<String?>

    fun snapshotProfiles(): List<ConfigProfile>

    fun resolve(id: String): ConfigProfile

    fun resolveExistingId(id: String?): String?

    fun create(name: String = "New Config"): ConfigProfile

    suspend fun save(profile: ConfigProfile)

    suspend fun select(id: String)

    suspend fun delete(id: String)

    companion object {
        // Fixed id that callers can use for the default profile.
        const val DEFAULT_CONFIG_ID = "default"
    }
}
