package com.elverel.android.feature.plugin.runtime.catalog

import com.elverel.android.feature.plugin.data.SUPPORTED_PLUGIN_PROTOCOL_VERSION
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.publishMarketV2ValidationCompleted
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginRepositorySource
import java.net.URI

/**
 * Only the catalog URL is trimmed and every other field is copied as is, so a URL wrapped in
 * spaces matches the bare URL afterwards.
 */
internal fun withNormalizedCatalogUrl(source: PluginRepositorySource): PluginRepositorySource =
    source.copy(catalogUrl = source.catalogUrl.trim())

/** Keeps the subscription's id and URL; package URLs in the document resolve against the catalog URL. */
internal fun PluginRepositorySource.normalizeForSubscription(
    subscribedSourceId: String,
    catalogUrl: String,
    lastSyncedAt: Long,
): PluginRepositorySource = copy(
    sourceId = subscribedSourceId,
    catalogUrl = catalogUrl,
    lastSyncAtEpochMillis = lastSyncedAt,
    lastSyncErrorSummary = "",
    plugins = plugins.map { entry ->
        entry.copy(versions = entry.versions.map { it.copy(packageUrl = URI(catalogUrl).resolve(it.packageUrl.trim()).toString()) })
    },
)

/**
 * The arguments are positional, so their order must match the PluginCatalogSyncState constructor:
 * id, last sync time, status, then error summary.
 */
internal fun PluginRepositorySource.toSyncState(): PluginCatalogSyncState =
    PluginCatalogSyncState(sourceId, lastSyncAtEpochMillis, lastSyncStatus, lastSyncErrorSummary)

/** Active plugins offer a version of the host's protocol; plugins without versions are rejected. */
internal fun publishMarketValidationForSource(
    logBus: PluginRuntimeLogBus,
    source: PluginRepositorySource,
    status: String,
    recordedAt: Long,
) {
    // A plugin counts as active when any one of its versions matches the supported protocol, even
    // if its other versions do not.
    val active = source.plugins.count { entry -> entry.versions.any { it.protocolVersion == SUPPORTED_PLUGIN_PROTOCOL_VERSION } }
    val rejected = source.plugins.count { it.versions.isEmpty() }
    // Pending review is the remainder: plugins that have versions but none on the supported
    // protocol. For example, 10 entries with 6 active and 1 without versions gives 3. A plugin
    // with no versions can never be active, so the three counts never overlap and always add up to
    // the entry count.
    publishMarketV2ValidationCompleted(
        logBus = logBus,
        recordedAt = recordedAt,
        sourceId = source.sourceId,
        status = status,
        catalogEntries = source.plugins.size,
        activePlugins = active,
        pendingReviewPlugins = source.plugins.size - active - rejected,
        rejectedPlugins = rejected,
    )
}
