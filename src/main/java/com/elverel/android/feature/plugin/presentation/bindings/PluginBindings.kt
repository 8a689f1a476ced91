/*
 * Splits what the plugin screens need into five binding interfaces: market and installation,
 * static config, workspace files, governance and logs, and lifecycle management. Screens depend on
 * these rather than on the domain ports; for example, PluginPresentationController drives
 * PluginManagementBindings. State the screens render is exposed as StateFlow or Flow properties,
 * and actions are methods. Those methods suspend for catalog sync, install, upgrade, local package
 * install, workspace import and catalog refresh, and are plain calls otherwise.
 */
package com.elverel.android.feature.plugin.presentation.bindings

import com.elverel.android.feature.plugin.data.PluginCatalogVersionGateResult
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginManagementResult
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.domain.PluginUninstallResult
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginConfigStoreSnapshot
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginHostWorkspaceSnapshot
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.PluginUpdateAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The three StateFlows hold installed records, repository sources and catalog entries, so a
 * collector sees the current list immediately.
 */
interface PluginMarketBindings {
    val records: StateFlow<List<PluginInstallRecord>>
    val repositorySources: StateFlow<List<PluginRepositorySource>>
    val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>>

    fun getHostVersion(): String

    suspend fun ensureOfficialMarketCatalogSubscribed(): PluginCatalogSyncState

    suspend fun refreshMarketCatalog(): List<PluginCatalogSyncState>

    fun evaluateCatalogVersion(version: PluginCatalogVersion): PluginCatalogVersionGateResult

    /**
     * Nullable; a non-null value is the argument upgradePlugin takes.
     */
    fun getUpdateAvailability(pluginId: String): PluginUpdateAvailability?

    suspend fun upgradePlugin(update: PluginUpdateAvailability): PluginInstallRecord

    suspend fun handleInstallIntent(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit,
    ): PluginInstallIntentResult

    /**
     * Takes the package as a URI string and returns the same result type as handleInstallIntent,
     * so the screen can treat both install paths alike.
     */
    suspend fun installFromLocalPackageUri(uri: String): PluginInstallIntentResult
}

/**
 * Config reads and saves are scoped by a PluginConfigStorageBoundary. Core and extension values
 * are saved through separate methods, each returning a nullable snapshot.
 */
interface PluginConfigBindings {
    fun getPluginStaticConfigSchema(pluginId: String): PluginStaticConfigSchema?

    fun resolvePluginSettingsSchemaPath(pluginId: String): String?

    fun resolvePluginConfigSnapshot(pluginId: String, boundary: PluginConfigStorageBoundary): PluginConfigStoreSnapshot?

    fun savePluginCoreConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        coreValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot?

    fun savePluginExtensionConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        extensionValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot?
}

/**
 * Workspace files are named by a path relative to the plugin's workspace. Delete and import return
 * the same nullable snapshot type as resolvePluginWorkspaceSnapshot, so the screen can refresh its
 * view from either call.
 */
interface PluginWorkspaceBindings {
    fun resolvePluginWorkspaceSnapshot(pluginId: String): PluginHostWorkspaceSnapshot?

    fun deletePluginWorkspaceFile(pluginId: String, relativePath: String): PluginHostWorkspaceSnapshot?

    suspend fun importPluginWorkspaceFile(pluginId: String, uri: String): PluginHostWorkspaceSnapshot?
}

/**
 * Exposes the log bus and the log maintenance port directly, so a screen can pass logBus into
 * logMaintenanceService.runDueCleanups.
 */
interface PluginGovernanceBindings {
    val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>>
    val logBus: PluginRuntimeLogPresentationPort
    val logMaintenanceService: PluginLogMaintenancePort

    /**
     * Unlike PluginGovernanceReadPort.getPluginGovernance, this returns a nullable model.
     */
    fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel?

    fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel?
}

/**
 * Enable and disable return the plugin's install record; recoverPlugin and suspendPlugin return
 * nothing.
 */
interface PluginManagementBindings {
    fun enablePlugin(pluginId: String): PluginInstallRecord

    fun disablePlugin(pluginId: String): PluginInstallRecord

    fun uninstallPlugin(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult

    /**
     * The only suspending member of this interface; its result type has Success as its one case.
     */
    suspend fun refreshCatalog(): PluginManagementResult

    fun recoverPlugin(pluginId: String)

    fun suspendPlugin(pluginId: String, reason: String)

    fun findByPluginId(pluginId: String): PluginInstallRecord?
}
