/*
 * Connects the plugin domain ports to the view-model binding interfaces through one injected
 * class, which returns itself as the market, config, workspace and governance sub-bindings. Most
 * members forward straight to a repository or port. The members with their own logic move blocking
 * work onto Dispatchers.IO, copy user-picked content URIs into app storage, or keep the official
 * market catalog subscribed. A local package install goes from a picked URI to a temporary cache
 * file, then through validation, then to the installer, and the temporary file is removed whatever
 * the outcome. Market refresh reads the current repositorySources snapshot, subscribes the
 * official catalog when there are no sources, and throws if any source sync failed, after logging
 * every status.
 */
package com.elverel.android.ui.viewmodel

import android.content.Context
import android.net.Uri
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.plugin.data.PluginStoragePaths
import com.elverel.android.feature.plugin.data.createLocalPackageInstallBlockedException
import com.elverel.android.feature.plugin.data.pluginCatalogVersionGate
import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort
import com.elverel.android.feature.plugin.domain.PluginConfigRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginFailureRecoveryPort
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadPort
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginInstallerPort
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginManagementResult
import com.elverel.android.feature.plugin.domain.PluginPackageValidationPort
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginUninstallResult
import com.elverel.android.feature.plugin.presentation.bindings.PluginConfigBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginGovernanceBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginManagementBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginMarketBindings
import com.elverel.android.feature.plugin.presentation.bindings.PluginWorkspaceBindings
import com.elverel.android.feature.plugin.data.PluginCatalogVersionGateResult
import com.elverel.android.model.plugin.ExternalPluginWorkspacePolicy
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginCatalogSyncState
import com.elverel.android.model.plugin.PluginCatalogSyncStatus
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginConfigStoreSnapshot
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginHostWorkspaceSnapshot
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.PluginUpdateAvailability
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Current official catalog address. Sources are matched against it by exact string equality, so
 * any difference in spelling counts as a different source.
 */
private const val OFFICIAL_MARKET_CATALOG_URL =
    "https://plugins.example/plugin-market/main/catalog.json"

// Older location of the official catalog; subscriptions pointing here are migrated.
private const val LEGACY_OFFICIAL_MARKET_CATALOG_URL =
    "https://plugins.example/android-plugin-market/main/catalog.json"

// Single implementation serving as the root bindings and every feature-specific sub-binding.
internal class DefaultPluginViewModelBindings @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val pluginInstallRepository: PluginInstallRepositoryPort,
    private val pluginCatalogRepository: PluginCatalogRepositoryPort,
    private val pluginConfigRepository: PluginConfigRepositoryPort,
    private val pluginStateRepository: PluginStateRepositoryPort,
    pluginRecords: @JvmSuppressWildcards StateFlow<List<PluginInstallRecord>>,
    pluginRepositorySources: @JvmSuppressWildcards StateFlow<List<PluginRepositorySource>>,
    pluginCatalogEntries: @JvmSuppressWildcards StateFlow<List<PluginCatalogEntryRecord>>,
    private val pluginInstaller: PluginInstallerPort,
    private val pluginCatalogRuntimePort: PluginCatalogRuntimePort,
    private val pluginGovernanceReadPort: PluginGovernanceReadPort,
    private val pluginFailureRecoveryPort: PluginFailureRecoveryPort,
    private val pluginPackageValidator: PluginPackageValidationPort,
    injectedLogBus: PluginRuntimeLogPresentationPort,
    injectedLogMaintenanceService: PluginLogMaintenancePort,
    private val runtimeLogger: RuntimeLogger,
) : PluginViewModelBindings, PluginMarketBindings, PluginConfigBindings, PluginWorkspaceBindings,
    PluginGovernanceBindings, PluginManagementBindings {
    /**
     * Each sub-binding is this same instance, so every view of the bindings shares the flows and
     * ports held here.
     */
    override val market: PluginMarketBindings = this
    override val config: PluginConfigBindings = this
    override val workspace: PluginWorkspaceBindings = this
    override val governance: PluginGovernanceBindings = this
    /**
     * The injected StateFlows are exposed unchanged. Methods below read repositorySources.value,
     * so they see whatever snapshot the flow holds at the moment of the call.
     */
    override val records: StateFlow<List<PluginInstallRecord>> = pluginRecords
    override val repositorySources: StateFlow<List<PluginRepositorySource>> = pluginRepositorySources
    override val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>> = pluginCatalogEntries
    override val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>> =
        pluginGovernanceReadPort.governanceReadModels
    override val logBus: PluginRuntimeLogPresentationPort =
        injectedLogBus
    override val logMaintenanceService: PluginLogMaintenancePort = injectedLogMaintenanceService

    /**
     * Runs the runtime port's install handling on the IO dispatcher. onDownloadProgress is passed
     * through, so it may be invoked from an IO thread rather than the caller's.
     */
    override suspend fun handleInstallIntent(
        intent: PluginInstallIntent,
        onDownloadProgress: (PluginDownloadProgress) -> Unit,
    ): PluginInstallIntentResult = withContext(Dispatchers.IO) {
        pluginCatalogRuntimePort.handleInstallIntent(intent, onDownloadProgress)
    }

    override suspend fun installFromLocalPackageUri(uri: String): PluginInstallIntentResult =
        withContext(Dispatchers.IO) {
            val pickedUri = Uri.parse(uri)
            val tempDir = File(appContext.cacheDir, "plugin-import").apply { mkdirs() }
            // createTempFile picks a fresh name under cacheDir/plugin-import, so concurrent
            // imports never share a file. The validator and installer then work on a plain File
            // instead of a URI.
            val destinationFile = File.createTempFile("plugin-import-", ".zip", tempDir)
            try {
                // A null stream from openInputStream becomes an IllegalStateException, and the
                // finally block still deletes the empty temp file.
                appContext.contentResolver.openInputStream(pickedUri)?.use { input ->
                    FileOutputStream(destinationFile).use { output -> input.copyTo(output) }
                } ?: error("Unable to open selected file.")

                // Two kinds of rejection end in the same blocked exception: a throwing validate is
                // wrapped with its throwable, and a result whose installable is false is wrapped
                // with the validation itself. Throwing inside onFailure or onSuccess escapes
                // runCatching, because those callbacks run after it has already caught.
                runCatching {
                    pluginPackageValidator.validate(destinationFile)
                }.onFailure { throwable ->
                    throw createLocalPackageInstallBlockedException(throwable)
                }.onSuccess { validation ->
                    if (!validation.installable) {
                        throw createLocalPackageInstallBlockedException(validation)
                    }
                }

                // Installation happens only after validation passed. Any installer exception
                // propagates to the caller after cleanup.
                val installRecord = pluginInstaller.installFromLocalPackage(destinationFile)
                PluginInstallIntentResult.Installed(installRecord)
            } finally {
                if (destinationFile.exists()) {
                    destinationFile.delete()
                }
            }
        }

    override suspend fun ensureOfficialMarketCatalogSubscribed(): PluginCatalogSyncState = withContext(Dispatchers.IO) {
        // The current URL is preferred over the legacy one. If both are subscribed, only the
        // current source is synced and the legacy entry is left untouched.
        val existingSource = repositorySources.value.firstOrNull {
            it.catalogUrl == OFFICIAL_MARKET_CATALOG_URL
        } ?: repositorySources.value.firstOrNull {
            it.catalogUrl == LEGACY_OFFICIAL_MARKET_CATALOG_URL
        }
        runtimeLogger.append(
            "Plugin market ensure-official start: existing=${existingSource != null} " +
                "sourceCount=${repositorySources.value.size} url=$OFFICIAL_MARKET_CATALOG_URL",
        )
        val syncState = if (existingSource != null) {
            // A legacy match keeps its sourceId and gets the new URL, which is upserted before the
            // sync call. Example: source s1 at the legacy URL becomes s1 at the current URL, and
            // then sync(s1) runs.
            val targetSource = if (existingSource.catalogUrl == LEGACY_OFFICIAL_MARKET_CATALOG_URL) {
                existingSource.copy(catalogUrl = OFFICIAL_MARKET_CATALOG_URL).also { source ->
                    pluginCatalogRepository.upsertRepositorySource(source)
                }
            } else {
                existingSource
            }
            pluginCatalogRuntimePort.sync(targetSource.sourceId)
        } else {
            // When no source matches, subscribeAndSync is asked to add the official URL. The
            // returned state's sourceId is the one the finish log records.
            pluginCatalogRuntimePort.subscribeAndSync(OFFICIAL_MARKET_CATALOG_URL)
        }
        runtimeLogger.append(
            "Plugin market ensure-official finished: sourceId=${syncState.sourceId} " +
                "status=${syncState.lastSyncStatus.name}",
        )
        syncState
    }

    override suspend fun refreshMarketCatalog(): List<PluginCatalogSyncState> = withContext(Dispatchers.IO) {
        val sources = repositorySources.value
        runtimeLogger.append("Plugin market refresh flow start: sourceCount=${sources.size}")
        // With no sources, the official catalog is subscribed instead, so a first refresh yields
        // exactly one state. Otherwise the sources are synced one at a time, in list order.
        val syncStates = if (sources.isEmpty()) {
            listOf(ensureOfficialMarketCatalogSubscribed())
        } else {
            sources.map { source ->
                pluginCatalogRuntimePort.sync(source.sourceId)
            }
        }
        runtimeLogger.append(
            "Plugin market refresh flow finished: resultCount=${syncStates.size} " +
                "statuses=${syncStates.joinToString(",") { "${it.sourceId}:${it.lastSyncStatus.name}" }}",
        )
        // The check runs only after every sync and the status log, so one failing source does not
        // stop the others from syncing. The caller still gets an exception instead of the list.
        // Example: if two sources sync and the second reports FAILED, both ran and were logged
        // before the error is thrown.
        if (syncStates.any { it.lastSyncStatus == PluginCatalogSyncStatus.FAILED }) {
            runtimeLogger.append("Plugin market refresh flow failed: at least one source sync failed")
            error("Market catalog refresh failed.")
        }
        syncStates
    }

    /**
     * A throwing lookup, a null versionName and a blank name all fall back to 0.0.0, so the
     * version gate and the update check always receive a non-empty string. The value is looked up
     * again on every call.
     */
    override fun getHostVersion(): String = runCatching {
        appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
    }.getOrNull().orEmpty().ifBlank { "0.0.0" }

    /**
     * Compares a catalog version against the running host version through the shared version gate.
     */
    override fun evaluateCatalogVersion(version: PluginCatalogVersion): PluginCatalogVersionGateResult =
        pluginCatalogVersionGate.evaluate(version, getHostVersion())

    override fun getUpdateAvailability(pluginId: String): PluginUpdateAvailability =
        pluginCatalogRepository.getUpdateAvailability(pluginId, getHostVersion())

    /**
     * The two governance getters differ only in which port method they call. The silent one may
     * return null.
     */
    override fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel {
        return pluginGovernanceReadPort.getPluginGovernance(pluginId)
    }

    override fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel? =
        pluginGovernanceReadPort.getPluginGovernanceSilently(pluginId)

    /**
     * Upgrade is moved to the IO dispatcher, like the other installer calls.
     */
    override suspend fun upgradePlugin(update: PluginUpdateAvailability): PluginInstallRecord {
        return withContext(Dispatchers.IO) {
            pluginInstaller.upgrade(update)
        }
    }

    /**
     * The config accessors run on the caller's thread with no dispatcher switch, and pass pluginId
     * and boundary through unchanged.
     */
    override fun getPluginStaticConfigSchema(pluginId: String): PluginStaticConfigSchema =
        pluginConfigRepository.getInstalledStaticConfigSchema(pluginId)

    override fun resolvePluginSettingsSchemaPath(pluginId: String): String =
        pluginConfigRepository.resolveInstalledSettingsSchemaPath(pluginId)

    override fun resolvePluginConfigSnapshot(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
    ): PluginConfigStoreSnapshot =
        pluginConfigRepository.resolveConfigSnapshot(pluginId, boundary)

    /**
     * Core and extension saves each return the snapshot the repository produces for that save.
     */
    override fun savePluginCoreConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        coreValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot =
        pluginConfigRepository.saveCoreConfig(pluginId, boundary, coreValues)

    override fun savePluginExtensionConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        extensionValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot =
        pluginConfigRepository.saveExtensionConfig(pluginId, boundary, extensionValues)

    /**
     * Storage paths are rebuilt from filesDir on every call rather than stored, so every workspace
     * method derives the same layout.
     */
    override fun resolvePluginWorkspaceSnapshot(pluginId: String): PluginHostWorkspaceSnapshot =
        ExternalPluginWorkspacePolicy.snapshot(PluginStoragePaths.fromFilesDir(appContext.filesDir), pluginId)

    override suspend fun importPluginWorkspaceFile(pluginId: String, uri: String): PluginHostWorkspaceSnapshot =
        withContext(Dispatchers.IO) {
            val pluginStoragePaths = PluginStoragePaths.fromFilesDir(appContext.filesDir)
            val workspace = ExternalPluginWorkspacePolicy.ensureWorkspace(pluginStoragePaths, pluginId)
            val source = Uri.parse(uri)
            // The file name comes from the provider's DISPLAY_NAME, then from the URI's last path
            // segment, then from a fixed fallback. buildImportTarget places it under the workspace
            // imports directory.
            val displayName = queryDisplayName(source)
                ?: source.lastPathSegment
                ?: "imported-file"
            val destination = ExternalPluginWorkspacePolicy.buildImportTarget(workspace.importsDir.absolutePath, displayName)
            // Creates the target's parent in case it does not exist yet. An existing file at the
            // target is overwritten, because outputStream truncates it.
            destination.parentFile?.mkdirs()
            appContext.contentResolver.openInputStream(source)?.use { input ->
                destination.outputStream().use { output -> input.copyTo(output) }
            } ?: error("Unable to open selected workspace file.")
            // The snapshot is taken after the copy, so it includes the imported file.
            ExternalPluginWorkspacePolicy.snapshot(pluginStoragePaths, pluginId)
        }

    override fun deletePluginWorkspaceFile(pluginId: String, relativePath: String): PluginHostWorkspaceSnapshot {
        val pluginStoragePaths = PluginStoragePaths.fromFilesDir(appContext.filesDir)
        // The first snapshot only supplies privateRootPath for resolving relativePath. A second
        // snapshot is taken after the delete so the result reflects the change.
        val snapshot = ExternalPluginWorkspacePolicy.snapshot(pluginStoragePaths, pluginId)
        ExternalPluginWorkspacePolicy.resolveWorkspaceFile(snapshot.privateRootPath, relativePath).apply {
            // A missing path is not an error, and directories are removed together with their
            // contents.
            if (exists()) {
                deleteRecursively()
            }
        }
        return ExternalPluginWorkspacePolicy.snapshot(pluginStoragePaths, pluginId)
    }

    /**
     * Resets the failure state directly to none, without going through the recovery port.
     */
    fun clearPluginFailureState(pluginId: String): PluginInstallRecord =
        pluginStateRepository.updateFailureState(pluginId, PluginFailureState.none())

    /**
     * Delegates recovery to the port. recoverPlugin calls this and discards the returned record.
     */
    fun recoverPluginFailureState(pluginId: String): PluginInstallRecord =
        pluginFailureRecoveryPort.recover(pluginId)

    /**
     * Enable and disable both call setEnabled, differing only in the flag, and return the updated
     * record.
     */
    override fun enablePlugin(pluginId: String): PluginInstallRecord =
        pluginInstallRepository.setEnabled(pluginId, true)

    override fun disablePlugin(pluginId: String): PluginInstallRecord =
        pluginInstallRepository.setEnabled(pluginId, false)

    @Throws(InterruptedException::class)
    override fun uninstallPlugin(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult =
        pluginInstallRepository.uninstall(pluginId, policy)

    override suspend fun refreshCatalog(): PluginManagementResult = PluginManagementResult.Success

    override fun recoverPlugin(pluginId: String) {
        recoverPluginFailureState(pluginId)
    }

    override fun suspendPlugin(pluginId: String, reason: String) {
        error("Plugin suspension mutation is not wired through PluginViewModel in phase 6.")
    }

    /**
     * Returns null when the repository has no record for the id.
     */
    override fun findByPluginId(pluginId: String): PluginInstallRecord? =
        pluginInstallRepository.findByPluginId(pluginId)

    /**
     * Asks the content provider for DISPLAY_NAME only. Returns null when there is no cursor, when
     * the cursor is empty or when the column is absent, so the caller falls back to the path
     * segment. use closes the cursor on every path.
     */
    private fun queryDisplayName(uri: Uri): String? {
        return appContext.contentResolver.query(
            uri,
            arrayOf(android.provider.OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return@use null
            }
            val columnIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
            if (columnIndex < 0) null else cursor.getString(columnIndex)
        }
    }
}
