/*
 * Gives the view model one surface over four binding groups. An implementation supplies workspace,
 * market, config and governance, and every other member forwards to one of them by default. The
 * flow members are getters, so each read goes to the group. The suspending members sync, upgrade,
 * install or import; PluginViewModel calls the plain members it uses inside Dispatchers.IO.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.plugin.data.PluginCatalogVersionGateResult
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.presentation.bindings.PluginConfigBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginGovernanceBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginMarketBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginWorkspaceBindings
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
import com.elverel.android.model.plugin.PluginUpdateAvailability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Only the four groups are abstract. Overriding a forwarding member changes what PluginViewModel
 * sees without touching the groups.
 */
interface PluginViewModelBindings {
    val workspace: PluginWorkspaceBindings
    val market: PluginMarketBindings
    val config: PluginConfigBindings
    val governance: PluginGovernanceBindings

    /**
     * These are StateFlows, so PluginViewModel's combine always has a current value to start from.
     */
    val records: StateFlow<List<PluginInstallRecord>>
        get() = market.records
    val repositorySources: StateFlow<List<PluginRepositorySource>>
        get() = market.repositorySources
    val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>>
        get() = market.catalogEntries
    /**
     * A plain Flow that the view model collects in init, storing each map in its screen state.
     */
    val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>>
        get() = governance.governanceReadModels
    /**
     * The log bus and the maintenance service both come from the governance group, and
     * runDueLogCleanups passes the bus to the service.
     */
    val logBus: PluginRuntimeLogPresentationPort
        get() = governance.logBus
    val logMaintenanceService: PluginLogMaintenancePort
        get() = governance.logMaintenanceService
    fun getHostVersion(): String = market.getHostVersion()

    suspend fun ensureOfficialMarketCatalogSubscribed(): PluginCatalogSyncState =
        market.ensureOfficialMarketCatalogSubscribed()

    suspend fun refreshMarketCatalog(): List<PluginCatalogSyncState> =
        market.refreshMarketCatalog()

    fun evaluateCatalogVersion(version: PluginCatalogVersion): PluginCatalogVersionGateResult =
        market.evaluateCatalogVersion(version)

    /**
     * May return null. PluginViewModel treats null as no update, both in its update scan and in
     * the upgrade check.
     */
    fun getUpdateAvailability(pluginId: String): PluginUpdateAvailability? =
        market.getUpdateAvailability(pluginId)

    /**
     * Takes the availability held by the upgrade dialog and returns the new install record, whose
     * id and version feed the success message.
     */
    suspend fun upgradePlugin(update: PluginUpdateAvailability): PluginInstallRecord =
        market.upgradePlugin(update)

    fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel? =
        governance.getPluginGovernance(pluginId)

    fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel? =
        governance.getPluginGovernanceSilently(pluginId)

    fun getPluginStaticConfigSchema(pluginId: String): PluginStaticConfigSchema? =
        config.getPluginStaticConfigSchema(pluginId)

    fun resolvePluginSettingsSchemaPath(pluginId: String): String? =
        config.resolvePluginSettingsSchemaPath(pluginId)

    /**
     * The boundary splits keys into core and extension sets, and PluginViewModel uses the same
     * split to read and to save.
     */
    fun resolvePluginConfigSnapshot(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
    ): PluginConfigStoreSnapshot? = config.resolvePluginConfigSnapshot(pluginId, boundary)

    fun savePluginCoreConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        coreValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot? = config.savePluginCoreConfig(pluginId, boundary, coreValues)

    fun savePluginExtensionConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        extensionValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot? = config.savePluginExtensionConfig(pluginId, boundary, extensionValues)

    fun resolvePluginWorkspaceSnapshot(pluginId: String): PluginHostWorkspaceSnapshot? =
        workspace.resolvePluginWorkspaceSnapshot(pluginId)

    fun deletePluginWorkspaceFile(
        pluginId: String,
        relativePath: String,
    ): PluginHostWorkspaceSnapshot? = workspace.deletePluginWorkspaceFile(pluginId, relativePath)

    /**
     * Import suspends while delete does not. workspaceAction runs either on IO and reloads the
     * snapshot when either returns null.
     */
    suspend fun importPluginWorkspaceFile(
        pluginId: String,
        uri: String,
    ): PluginHostWorkspaceSnapshot? = workspace.importPluginWorkspaceFile(pluginId, uri)

    /**
     * The progress callback defaults to doing nothing. PluginViewModel passes its onProgress for
     * URL installs.
     */
    suspend fun handleInstallIntent(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit = {},
    ): PluginInstallIntentResult = market.handleInstallIntent(intent, onDownloadProgress)

    /**
     * Takes no progress callback, so a local package reports no download progress.
     */
    suspend fun installFromLocalPackageUri(uri: String): PluginInstallIntentResult =
        market.installFromLocalPackageUri(uri)
}
