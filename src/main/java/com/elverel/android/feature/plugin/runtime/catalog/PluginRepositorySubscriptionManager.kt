/*
 * Subscribes a catalog URL in three steps. It checks the scheme on the trimmed URL, then reuses
 * the source already stored for that exact URL or stores a new one under a derived id. It then
 * hands the fetch to the synchronizer and returns the resulting sync state.
 */
package com.elverel.android.feature.plugin.runtime.catalog

import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort
import com.elverel.android.feature.plugin.runtime.sha256Hex
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginRepositorySource
import java.net.URI

/** Subscribes catalog URLs as repository sources; a URL already subscribed is synced again. */
class PluginRepositorySubscriptionManager(
    val repository: PluginCatalogRepositoryPort,
    private val synchronizer: PluginCatalogSynchronizer,
    private val now: () -> Long = System::currentTimeMillis,
) {
    suspend fun subscribeAndSync(catalogUrl: String): PluginCatalogSyncState {
        val url = catalogUrl.trim()
        require(url.startsWith("http://") || url.startsWith("https://")) { "Unsupported catalog URL: $catalogUrl" }
        // The match is exact on the trimmed string, so a URL that differs only in letter case or a
        // trailing slash gets a second source.
        val existing = repository.repositorySources.value.firstOrNull { it.catalogUrl == url }
        // A new id uses the first 12 hex characters of the URL's SHA-256, so the same URL always
        // maps to the same id.
        val sourceId = existing?.sourceId ?: "repo-${url.sha256Hex().take(12)}"
        if (existing == null) {
            // The title falls back to the whole URL when URI reports no host.
            repository.upsertRepositorySource(
                PluginRepositorySource(sourceId = sourceId, title = URI(url).host ?: url, catalogUrl = url, updatedAt = now()),
            )
        }
        return synchronizer.sync(sourceId)
    }
}
