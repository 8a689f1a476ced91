/*
 * Adapts the plugin domain's port interfaces to runtime services, one class per port. Most members
 * pass a call to their delegate unchanged. Recovery is the only one that adds a step, and the
 * workspace path port computes its paths once from the app's files dir. Apart from those paths,
 * none holds state beyond its delegate.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginFailureRecoveryPort
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadPort
import com.elverel.android.feature.plugin.domain.PluginInstallerPort
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginObservabilitySummary
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort
import com.elverel.android.feature.plugin.data.PluginStoragePaths
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginUpdateAvailability
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class RuntimePluginGovernanceReadPort @Inject constructor(private val repository: PluginGovernanceRepository) : PluginGovernanceReadPort {
    /**
     * A getter, so each read returns the repository's current flow rather than one captured at
     * construction.
     */
    override val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>> get() = repository.governanceReadModels

    override fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel = repository.getPluginGovernance(pluginId)

    /**
     * Nullable counterpart of getPluginGovernance, passed straight to the repository's silent
     * lookup.
     */
    override fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel? =
        repository.getPluginGovernanceSilently(pluginId)
}

class RuntimePluginFailureRecoveryPort @Inject constructor(
    private val failureGuard: PluginFailureGuard,
    private val stateRepository: PluginStateRepositoryPort,
) : PluginFailureRecoveryPort {
    /**
     * Calls the guard's recover first, then reads the record back. For a plugin that isn't
     * installed, the guard still runs before error throws IllegalStateException.
     */
    override fun recover(pluginId: String): PluginInstallRecord {
        failureGuard.recover(pluginId)
        return stateRepository.findByPluginId(pluginId) ?: error("Plugin not installed: $pluginId")
    }
}

class RuntimePluginRuntimeLogPresentationPort @Inject constructor(private val logBus: PluginRuntimeLogBus) : PluginRuntimeLogPresentationPort {
    /**
     * Exposes the bus's own StateFlow, so collectors see updates as the bus publishes them.
     */
    override val records: StateFlow<List<PluginRuntimeLogRecord>> get() = logBus.records

    override fun summary(pluginId: String): PluginObservabilitySummary = logBus.summary(pluginId)

    override fun clearPlugin(pluginId: String) = logBus.clearPlugin(pluginId)
}

class RuntimePluginLogMaintenancePort @Inject constructor(private val service: PluginLogMaintenanceService) : PluginLogMaintenancePort {
    override fun loadSettings(pluginId: String): PluginRuntimeLogCleanupSettings = service.loadSettings(pluginId)

    override fun saveSettings(pluginId: String, settings: PluginRuntimeLogCleanupSettings) = service.saveSettings(pluginId, settings)

    /**
     * The presentation port and the caller's clock value are passed on to the service; the
     * returned set is the service's.
     */
    override fun runDueCleanups(logBus: PluginRuntimeLogPresentationPort, nowEpochMillis: Long): Set<String> =
        service.runDueCleanups(logBus, nowEpochMillis)
}

class RuntimePluginInstallerPort @Inject constructor(private val installer: PluginInstaller) : PluginInstallerPort {
    override suspend fun installFromLocalPackage(file: File): PluginInstallRecord = installer.installFromLocalPackage(file)

    /**
     * Upgrades take the availability record rather than a file.
     */
    override suspend fun upgrade(update: PluginUpdateAvailability): PluginInstallRecord = installer.upgrade(update)
}

/** The plugins' storage under the app's files dir, workspaces included. */
class RuntimePluginWorkspacePathPort @Inject constructor(@ApplicationContext context: Context) : PluginWorkspacePathPort {
    /**
     * Computed once when the port is built, from the application context's files dir.
     */
    val paths: PluginStoragePaths = PluginStoragePaths.fromFilesDir(context.filesDir)
}
