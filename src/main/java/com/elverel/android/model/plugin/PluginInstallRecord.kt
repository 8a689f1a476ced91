/*
 * Holds what the host keeps about an installed plugin: the manifest and package contract as
 * captured, the permission snapshot, the package's source, compatibility checks, failure and
 * suspension bookkeeping, and whether it is enabled. PluginInstallRecord brings these together.
 * Its compatibility flags are nullable, so a check that was never made counts as passed.
 * PluginFailureState counts consecutive failures and may carry a deadline for a suspension.
 */
package com.elverel.android.model.plugin

enum class PluginSourceType { LOCAL_FILE, DIRECT_LINK, REPOSITORY }

enum class PluginUninstallPolicy { KEEP_DATA, REMOVE_DATA }

data class PluginPermissionDeclaration(
    val permissionId: String,
    val title: String,
    val description: String = "",
    val riskLevel: PluginRiskLevel = PluginRiskLevel.LOW,
    val required: Boolean = true,
)

/** The manifest.json of a plugin package, as installed records keep it. */
data class PluginManifest(
    val pluginId: String,
    val version: String,
    val protocolVersion: Int,
    val author: String,
    val title: String,
    val description: String = "",
    val permissions: List<PluginPermissionDeclaration> = emptyList(),
    val minHostVersion: String = "",
    val maxHostVersion: String = "",
    val sourceType: PluginSourceType = PluginSourceType.LOCAL_FILE,
    val entrySummary: String = "",
    val riskLevel: PluginRiskLevel = PluginRiskLevel.LOW,
)

/** The runtime and config declarations of the installed package; schema values are package-relative paths. */
data class PluginPackageContractSnapshot(
    val protocolVersion: Int,
    val runtime: PluginRuntimeDeclarationSnapshot,
    val configStaticSchema: String = "",
    val configSettingsSchema: String = "",
)

/**
 * Failure bookkeeping for one plugin; none() is the all-default state, with no failures, no error
 * text and no suspension deadline.
 */
data class PluginFailureState(
    val consecutiveFailureCount: Int = 0,
    val lastFailureAtEpochMillis: Long? = null,
    val lastErrorSummary: String = "",
    val suspendedUntilEpochMillis: Long? = null,
) {
    /**
     * A null deadline counts as 0, so it never suspends, and a deadline equal to now is already
     * over: with suspendedUntil 1000, now 999 gives true and now 1000 gives false.
     */
    fun isSuspended(nowEpochMillis: Long): Boolean = (suspendedUntilEpochMillis ?: 0L) > nowEpochMillis

    companion object {
        fun none(): PluginFailureState = PluginFailureState()
    }
}

/**
 * permissionSnapshot falls back to the manifest's own permissions when none is passed; a new
 * record starts with no failures, KEEP_DATA, and enabled false.
 */
data class PluginInstallRecord(
    val pluginId: String,
    val manifestSnapshot: PluginManifest,
    val packageContractSnapshot: PluginPackageContractSnapshot? = null,
    val permissionSnapshot: List<PluginPermissionDeclaration> = manifestSnapshot.permissions,
    val sourceType: PluginSourceType,
    val sourceLocation: String,
    val sourceImportedAt: Long,
    val protocolSupported: Boolean? = null,
    val minHostVersionSatisfied: Boolean? = null,
    val maxHostVersionSatisfied: Boolean? = null,
    val compatibilityNotes: String = "",
    val uninstallPolicy: PluginUninstallPolicy = PluginUninstallPolicy.KEEP_DATA,
    val failureState: PluginFailureState = PluginFailureState.none(),
    val catalogSourceId: String? = null,
    val installedPackageUrl: String = "",
    val lastCatalogCheckAtEpochMillis: Long? = null,
    val enabled: Boolean = false,
    val installedAt: Long,
    val lastUpdatedAt: Long,
    val localPackagePath: String = "",
    val extractedDir: String = "",
) {
    /**
     * The version comes from the stored manifest, not from the catalog.
     */
    val installedVersion: String get() = manifestSnapshot.version

    /**
     * Only an explicit false fails; null, meaning not checked, passes. For example,
     * protocolSupported true, minHostVersionSatisfied null and maxHostVersionSatisfied false gives
     * false.
     */
    val isCompatible: Boolean
        get() = protocolSupported != false && minHostVersionSatisfied != false && maxHostVersionSatisfied != false
}
