/*
 * Declares the ports the plugin domain uses for catalog sync, installation, governance reads,
 * failure recovery, runtime logs and log cleanup, along with the read models they exchange. The
 * governance read model gathers one plugin's review, health, recovery, workspace, declaration and
 * observability snapshots. PluginObservabilitySummary is the log-derived part, the shape that
 * PluginRuntimeLogPresentationPort.summary returns. PluginLogMaintenancePort.runDueCleanups takes
 * the log port as an argument, so cleanup clears logs on whichever log bus the caller passes in.
 */
package com.elverel.android.feature.plugin.domain

import com.elverel.android.model.plugin.ExternalPluginHostActionAvailability
import com.elverel.android.model.plugin.PluginAutoRecoveryStateSnapshot
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginHostAction
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginReviewState
import com.elverel.android.model.plugin.PluginRuntimeDeclarationSnapshot
import com.elverel.android.model.plugin.PluginRuntimeHealthSnapshot
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginUpdateAvailability
import com.elverel.android.model.plugin.PluginV2RegisteredLlmHooksProjection
import com.elverel.android.model.plugin.PluginWorkspaceStateSummary
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * sync works from a source id and subscribeAndSync from a catalog URL; both report a
 * PluginCatalogSyncState.
 */
interface PluginCatalogRuntimePort {
    suspend fun sync(sourceId: String): PluginCatalogSyncState

    suspend fun subscribeAndSync(catalogUrl: String): PluginCatalogSyncState

    /**
     * The callback receives download progress, and the returned result is the intent's outcome.
     */
    suspend fun handleInstallIntent(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit,
    ): PluginInstallIntentResult
}

interface PluginInstallerPort {
    suspend fun installFromLocalPackage(file: File): PluginInstallRecord

    suspend fun upgrade(update: PluginUpdateAvailability): PluginInstallRecord
}

/**
 * The defaults describe a plugin with no log records: zero counts, no last timestamp and empty
 * error fields.
 */
data class PluginObservabilitySummary(
    val pluginId: String,
    val totalRecords: Int = 0,
    val failureRecords: Int = 0,
    val lastRecordAtEpochMillis: Long? = null,
    val lastErrorCode: String = "",
    val lastErrorMessage: String = "",
)

/**
 * registeredLlmHooks defaults to an empty projection (0, an empty map and an empty list), so
 * builders that have no hook data can leave it out.
 */
data class PluginGovernanceReadModel(
    val pluginId: String,
    val version: String,
    val enabled: Boolean,
    val reviewState: PluginReviewState,
    val runtimeHealth: PluginRuntimeHealthSnapshot,
    val autoRecovery: PluginAutoRecoveryStateSnapshot,
    val workspace: PluginWorkspaceStateSummary,
    val runtimeDeclaration: PluginRuntimeDeclarationSnapshot?,
    val observability: PluginObservabilitySummary,
    val registeredLlmHooks: PluginV2RegisteredLlmHooksProjection = PluginV2RegisteredLlmHooksProjection(0, emptyMap(), emptyList()),
)

interface PluginGovernanceReadPort {
    val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>>

    fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel

    /**
     * May return null, unlike getPluginGovernance, whose return type is non-null.
     */
    fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel?
}

interface PluginFailureRecoveryPort {
    fun recover(pluginId: String): PluginInstallRecord
}

/**
 * records is a StateFlow, so a new collector gets the current list at once; summary and
 * clearPlugin each work on one plugin id.
 */
interface PluginRuntimeLogPresentationPort {
    val records: StateFlow<List<PluginRuntimeLogRecord>>

    fun summary(pluginId: String): PluginObservabilitySummary

    fun clearPlugin(pluginId: String)
}

/**
 * The defaults are cleanup off, a 12-hour interval and a last cleanup at epoch 0; settings are
 * loaded and saved per plugin id.
 */
data class PluginRuntimeLogCleanupSettings(
    val enabled: Boolean = false,
    val intervalHours: Int = 12,
    val intervalMinutes: Int = 0,
    val lastCleanupAtEpochMillis: Long = 0L,
) {
    /**
     * Minutes are computed as Long before multiplying. For example, 12h 0m gives 720 × 60000 =
     * 43,200,000 ms, and 1h 30m gives 90 × 60000 = 5,400,000 ms.
     */
    val intervalMillis: Long get() = (intervalHours * 60L + intervalMinutes) * 60_000L
}

interface PluginLogMaintenancePort {
    fun loadSettings(pluginId: String): PluginRuntimeLogCleanupSettings

    fun saveSettings(pluginId: String, settings: PluginRuntimeLogCleanupSettings)

    /** Clears the logs of every plugin whose enabled cleanup interval has passed; returns their ids. */
    fun runDueCleanups(logBus: PluginRuntimeLogPresentationPort, nowEpochMillis: Long): Set<String>
}

/**
 * Success is its only case, so the result signals completion and carries no data.
 */
sealed interface PluginManagementResult {
    data object Success : PluginManagementResult
}

/** Host capabilities as the plugin screen shows them; the v2 runtime's gateway backs it. */
interface PluginHostCapabilityPresentationPort {
    fun availability(pluginId: String): Map<PluginHostAction, ExternalPluginHostActionAvailability>
}

/** Runs a plugin entry the screen starts; the v2 runtime backs it. */
interface PluginEntryExecutionPort {
    suspend fun executeEntry(pluginId: String): PluginExecutionResult
}
