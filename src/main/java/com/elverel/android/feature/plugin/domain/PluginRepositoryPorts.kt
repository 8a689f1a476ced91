/*
 * Declares the contracts the plugin feature uses for install records, catalog data, config and
 * per-plugin state, along with the package validation result. PluginRepositoryPort joins the four
 * repository ports into one surface, which FeaturePluginRepository implements together with
 * PluginStateEntryRepositoryPort. Because the catalog port extends PluginCatalogSyncStore, that
 * repository also serves the catalog synchronizer.
 */
package com.elverel.android.feature.plugin.domain

import com.elverel.android.feature.plugin.data.catalog.PluginCatalogSyncStore
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginConfigStoreSnapshot
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.PluginUpdateAvailability
import com.elverel.android.model.plugin.PluginManifest
import com.elverel.android.model.plugin.PluginRuntimeDeclarationSnapshot
import com.elverel.android.model.plugin.PluginValidationIssue
import com.elverel.android.model.plugin.PluginValidationSeverity
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * Records and both catalog lists are StateFlows, so .value gives the current list without
 * suspending.
 */
interface PluginStateRepositoryPort {
    val records: StateFlow<List<PluginInstallRecord>>
    val repositorySources: StateFlow<List<PluginRepositorySource>>
    val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>>

    fun findByPluginId(pluginId: String): PluginInstallRecord?

    fun updateFailureState(pluginId: String, failureState: PluginFailureState): PluginInstallRecord

    fun clearFailureState(pluginId: String): PluginInstallRecord?
}

/**
 * In FeaturePluginRepository, setEnabled and uninstall throw for a plugin that isn't installed, so
 * callers check findByPluginId first.
 */
interface PluginInstallRepositoryPort {
    fun findByPluginId(pluginId: String): PluginInstallRecord?

    fun upsert(record: PluginInstallRecord)

    fun setEnabled(pluginId: String, enabled: Boolean): PluginInstallRecord

    fun uninstall(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult
}

/**
 * Removed is the only case, so a when over the result only needs it; removedData tells whether
 * config, state and workspace were dropped too.
 */
sealed interface PluginUninstallResult {
    val pluginId: String

    data class Removed(override val pluginId: String, val removedData: Boolean) : PluginUninstallResult
}

interface PluginCatalogRepositoryPort : PluginCatalogSyncStore {
    val repositorySources: StateFlow<List<PluginRepositorySource>>

    /**
     * A null sourceId searches every source, and the pair's first value is the source the version
     * came from.
     */
    fun findCatalogVersion(pluginId: String, version: String, sourceId: String? = null): Pair<String, PluginCatalogVersion>?

    fun getUpdateAvailability(pluginId: String, hostVersion: String): PluginUpdateAvailability
}

/** Core values are the static config schema's keys, extension values the settings schema's (see PluginConfigStorageBoundary). */
interface PluginConfigRepositoryPort {
    fun getInstalledStaticConfigSchema(pluginId: String): PluginStaticConfigSchema

    fun resolveInstalledSettingsSchemaPath(pluginId: String): String

    fun resolveConfigSnapshot(pluginId: String, boundary: PluginConfigStorageBoundary): PluginConfigStoreSnapshot

    fun saveCoreConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        coreValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot

    fun saveExtensionConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        extensionValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot
}

interface PluginRepositoryPort :
    PluginStateRepositoryPort,
    PluginInstallRepositoryPort,
    PluginCatalogRepositoryPort,
    PluginConfigRepositoryPort {
    /**
     * PluginStateRepositoryPort and PluginCatalogRepositoryPort both declare this; it is restated
     * here as one member.
     */
    override val repositorySources: StateFlow<List<PluginRepositorySource>>

    /**
     * PluginStateRepositoryPort and PluginInstallRepositoryPort both declare this; it is restated
     * here as one member.
     */
    override fun findByPluginId(pluginId: String): PluginInstallRecord?
}

interface PluginPackageValidationPort {
    /**
     * PluginPackageValidator throws instead of returning issues when the zip or its manifest JSON
     * can't be read.
     */
    fun validate(packageFile: File): PluginPackageValidationResult
}

/** installable when no ERROR issue was found. */
data class PluginPackageValidationResult(
    val manifest: PluginManifest? = null,
    val runtime: PluginRuntimeDeclarationSnapshot? = null,
    val configStaticSchema: String = "",
    val configSettingsSchema: String = "",
    val issues: List<PluginValidationIssue> = emptyList(),
) {
    /**
     * A result without a manifest is never installable, whatever its issues are.
     */
    val installable: Boolean
        get() = manifest != null && issues.none { it.severity == PluginValidationSeverity.ERROR }
}

/** A plugin's key-value state (JSON values) within one scope, e.g. a conversation or the plugin itself. */
interface PluginStateEntryRepositoryPort {
    /**
     * This gives null when no entry exists for this plugin, scope and key.
     */
    suspend fun getStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String): String?

    suspend fun putStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String, valueJson: String)

    suspend fun deleteStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String)

    /** Keys that start with prefix, taken literally; "" lists the whole scope. */
    suspend fun listStateKeys(pluginId: String, scopeKind: String, scopeId: String, prefix: String = ""): List<String>

    /**
     * The prefix is literal here as in listStateKeys, and FeaturePluginRepository escapes it the
     * same way for both.
     */
    suspend fun clearStateScope(pluginId: String, scopeKind: String, scopeId: String, prefix: String = "")
}
