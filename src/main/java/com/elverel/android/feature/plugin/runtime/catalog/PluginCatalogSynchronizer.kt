/*
 * Refreshes one subscribed plugin repository from its remote catalog and records the outcome in
 * the sync store. sync loads the stored source, runs it through withNormalizedCatalogUrl and saves
 * it if the URL changed, then fetches, decodes and adapts the upstream catalog to the
 * subscription. A non-empty result replaces the stored catalog with status SUCCESS, and an empty
 * one with status EMPTY. A failure keeps the cached source, marks it FAILED with a shortened
 * error, and is returned as a state rather than thrown. Each outcome is published to the log bus
 * and appended to the runtime logger.
 */
package com.elverel.android.feature.plugin.runtime.catalog

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.plugin.data.catalog.PluginCatalogJson
import com.elverel.android.feature.plugin.data.catalog.PluginCatalogSyncStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.publishMarketV2ValidationCompleted
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginCatalogSyncStatus
import com.elverel.android.model.plugin.PluginRepositorySource

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class PluginCatalogSynchronizer @Inject constructor(
    private val store: PluginCatalogSyncStore,
    private val fetcher: PluginCatalogFetcher,
    private val logBus: PluginRuntimeLogBus,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * Lets callers swap the clock and the decoder. The primary constructor's property initializers
     * run first, then this body overwrites them with the given functions.
     */
    constructor(
        store: PluginCatalogSyncStore,
        fetcher: PluginCatalogFetcher,
        now: () -> Long = System::currentTimeMillis,
        decode: (String) -> PluginRepositorySource = PluginCatalogJson::decodeRepositorySource,
        logBus: PluginRuntimeLogBus = InMemoryPluginRuntimeLogBus(),
        runtimeLogger: RuntimeLogger = RuntimeLogger.noop(),
    ) : this(
        store = store,
        fetcher = fetcher,
        logBus = logBus,
        runtimeLogger = runtimeLogger,
    ) {
        this.now = now
        this.decode = decode
    }

    /**
     * These are var so the secondary constructor can assign them after the primary constructor has
     * initialized them.
     */
    private var now: () -> Long = System::currentTimeMillis
    private var decode: (String) -> PluginRepositorySource = PluginCatalogJson::decodeRepositorySource

    suspend fun sync(sourceId: String): PluginCatalogSyncState {
        // A missing source throws IllegalStateException out of sync. The lookup sits outside
        // runCatching, so no FAILED state is recorded for it.
        val currentSource = store.getRepositorySource(sourceId)
            ?: error("Plugin repository source not found for sourceId=$sourceId")
        val source = withNormalizedCatalogUrl(currentSource)
        // The URL is saved before fetching, so the stored source holds it even if the fetch fails;
        // the failure record is built from the same source.
        if (source.catalogUrl != currentSource.catalogUrl) {
            runtimeLogger.append(
                "Plugin market sync normalized source URL: sourceId=${currentSource.sourceId} from=${currentSource.catalogUrl} to=${source.catalogUrl}",
            )
            store.upsertRepositorySource(source)
        }
        // One timestamp is shared by the success and failure records, while each log-bus event is
        // stamped with a fresh now().
        val attemptedAt = now()
        runtimeLogger.append(
            "Plugin market sync start: sourceId=${source.sourceId} url=${source.catalogUrl} cachedPlugins=${source.plugins.size}",
        )
        // Fetch, decode and store errors all land in getOrElse. runCatching also catches
        // CancellationException, which the fallback rethrows so a cancelled sync is never stored
        // as FAILED.
        return runCatching {
            val json = fetcher.fetch(source.catalogUrl)
            runtimeLogger.append(
                "Plugin market sync fetched: sourceId=${source.sourceId} chars=${json.length}",
            )
            val upstreamSource = decode(json)
            runtimeLogger.append(
                "Plugin market sync decoded: sourceId=${source.sourceId} upstreamSourceId=${upstreamSource.sourceId} plugins=${upstreamSource.plugins.size}",
            )
            // The upstream catalog is adapted with the subscription's own source id and catalog
            // URL and the attempt time, whatever id the upstream JSON carries.
            val refreshedSource = upstreamSource.normalizeForSubscription(
                subscribedSourceId = source.sourceId,
                catalogUrl = source.catalogUrl,
                lastSyncedAt = attemptedAt,
            )
            // An empty catalog still counts as a completed sync: it replaces the cached plugins
            // and is reported as EMPTY, not as FAILED.
            if (refreshedSource.plugins.isEmpty()) {
                val emptySource = refreshedSource.copy(lastSyncStatus = PluginCatalogSyncStatus.EMPTY)
                store.replaceRepositoryCatalog(emptySource)
                publishMarketValidationForSource(
                    logBus = logBus,
                    source = emptySource,
                    status = "EMPTY",
                    recordedAt = now(),
                )
                runtimeLogger.append(
                    "Plugin market sync empty: sourceId=${emptySource.sourceId} cachedPlugins=${source.plugins.size}",
                )
                emptySource.toSyncState()
            } else {
                val successSource = refreshedSource.copy(lastSyncStatus = PluginCatalogSyncStatus.SUCCESS)
                store.replaceRepositoryCatalog(successSource)
                publishMarketValidationForSource(
                    logBus = logBus,
                    source = successSource,
                    status = "SUCCESS",
                    recordedAt = now(),
                )
                runtimeLogger.append(
                    "Plugin market sync success: sourceId=${successSource.sourceId} plugins=${successSource.plugins.size} versions=${successSource.plugins.sumOf { plugin -> plugin.versions.size }}",
                )
                successSource.toSyncState()
            }
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // Only the sync fields change, so the previously cached plugins stay available. The
            // error summary is capped at 160 characters, while the logger line gets the full
            // message.
            val failedSource = source.copy(
                lastSyncAtEpochMillis = attemptedAt,
                lastSyncStatus = PluginCatalogSyncStatus.FAILED,
                lastSyncErrorSummary = error.toErrorSummary(),
            )
            // This uses upsert rather than replaceRepositoryCatalog, so the stored catalog is not
            // swapped out on failure.
            store.upsertRepositorySource(failedSource)
            // A failure is reported with zero catalog, active and pending counts and a single
            // rejected entry.
            publishMarketV2ValidationCompleted(
                logBus = logBus,
                recordedAt = now(),
                sourceId = failedSource.sourceId,
                status = "FAILED",
                catalogEntries = 0,
                activePlugins = 0,
                pendingReviewPlugins = 0,
                rejectedPlugins = 1,
            )
            runtimeLogger.append(
                "Plugin market sync failed: sourceId=${failedSource.sourceId} error=${error.toRuntimeLogSummary()}",
            )
            failedSource.toSyncState()
        }
    }
}
