/*
 * Holds plugin runtime log records in one bounded list inside a StateFlow, so collectors of
 * records see every change as a new list. Writers replace the list through update, which reruns
 * its transform if another write lands first. snapshot and summary read the current value and
 * filter it. The top-level function builds one market validation record and hands it to whichever
 * PluginRuntimeLogBus it is given.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.data.SUPPORTED_PLUGIN_PROTOCOL_VERSION
import com.elverel.android.feature.plugin.domain.PluginObservabilitySummary
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * Once the list holds 500 records, each publish drops the oldest: 500 records plus one new one
 * keep the last 500.
 */
private const val LOG_BUS_CAPACITY = 500

/** Keeps the newest LOG_BUS_CAPACITY records, oldest first. */
class InMemoryPluginRuntimeLogBus @Inject constructor() : PluginRuntimeLogBus {
    /**
     * Oldest first in publish order, not sorted by occurredAtEpochMillis.
     */
    private val _records = MutableStateFlow<List<PluginRuntimeLogRecord>>(emptyList())
    override val records: StateFlow<List<PluginRuntimeLogRecord>> = _records

    /**
     * Builds a new list on every publish instead of mutating one, so lists already emitted to
     * collectors stay unchanged.
     */
    override fun publish(record: PluginRuntimeLogRecord) = _records.update { (it + record).takeLast(LOG_BUS_CAPACITY) }

    override fun clear() {
        _records.value = emptyList()
    }

    /**
     * Removes only records whose pluginId matches exactly; market records carry the "market:"
     * prefixed id and need that full id here.
     */
    override fun clearPlugin(pluginId: String) = _records.update { list -> list.filterNot { it.pluginId == pluginId } }

    /**
     * A null filter matches every record and the filters combine with AND. takeLast then keeps the
     * newest limit matches, e.g. 8 matches with limit 5 give the last 5. A negative limit makes
     * takeLast throw.
     */
    override fun snapshot(
        limit: Int,
        pluginId: String?,
        trigger: PluginTriggerSource?,
        category: PluginRuntimeLogCategory?,
        code: String?,
    ): List<PluginRuntimeLogRecord> = _records.value.filter {
        (pluginId == null || it.pluginId == pluginId) && (trigger == null || it.trigger == trigger) &&
            (category == null || it.category == category) && (code == null || it.code == code)
    }.takeLast(limit)

    /**
     * limit caps how many of the plugin's newest records count, so totalRecords and failureRecords
     * cover that window, not all history.
     */
    override fun summary(pluginId: String, limit: Int): PluginObservabilitySummary {
        val records = snapshot(limit = limit, pluginId = pluginId)
        // A record is a failure when it has Error level or succeeded is false. With no such record
        // in the window, lastErrorCode and lastErrorMessage come out as empty strings.
        val lastError = records.lastOrNull { it.level == PluginRuntimeLogLevel.Error || it.succeeded == false }
        return PluginObservabilitySummary(
            pluginId = pluginId,
            totalRecords = records.size,
            failureRecords = records.count { it.level == PluginRuntimeLogLevel.Error || it.succeeded == false },
            lastRecordAtEpochMillis = records.lastOrNull()?.occurredAtEpochMillis,
            lastErrorCode = lastError?.code.orEmpty(),
            lastErrorMessage = lastError?.message.orEmpty(),
        )
    }
}

/** Market validation of one catalog source, published under the pseudo plugin id "market:<sourceId>". */
fun publishMarketV2ValidationCompleted(
    logBus: PluginRuntimeLogBus,
    recordedAt: Long,
    sourceId: String,
    status: String,
    catalogEntries: Int,
    activePlugins: Int,
    pendingReviewPlugins: Int,
    rejectedPlugins: Int,
) = logBus.publish(
    PluginRuntimeLogRecord(
        occurredAtEpochMillis = recordedAt,
        pluginId = "market:$sourceId",
        category = PluginRuntimeLogCategory.Market,
        level = if (status == "FAILED") PluginRuntimeLogLevel.Error else PluginRuntimeLogLevel.Info,
        code = "market_v2_validation_completed",
        message = "Market validation $status for $sourceId",
        succeeded = status != "FAILED",
        metadata = mapOf(
            "sourceId" to sourceId,
            "status" to status,
            "catalogEntries" to catalogEntries.toString(),
            "activePlugins" to activePlugins.toString(),
            "pendingReviewPlugins" to pendingReviewPlugins.toString(),
            "rejectedPlugins" to rejectedPlugins.toString(),
            "supportedProtocolVersion" to SUPPORTED_PLUGIN_PROTOCOL_VERSION.toString(),
        ),
    ),
)
