/*
 * Converts between a stored plugin install aggregate (a record row, an optional manifest snapshot,
 * an optional package contract, and two lists of permission rows) and the domain
 * PluginInstallRecord, in both directions. Reading fills defaults for a missing manifest, orders
 * permission rows by their stored sortIndex and parses enums from their names. Writing flattens
 * the record into entities, storing enums by name and each permission's list position as its
 * sortIndex, so the list order that was written is the order that is read back.
 */
package com.elverel.android.data.db

import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginManifest
import com.elverel.android.model.plugin.PluginPackageContractSnapshot
import com.elverel.android.model.plugin.PluginPermissionDeclaration
import com.elverel.android.model.plugin.PluginRiskLevel
import com.elverel.android.model.plugin.PluginRuntimeDeclarationSnapshot
import com.elverel.android.model.plugin.PluginSourceType
import com.elverel.android.model.plugin.PluginUninstallPolicy

/** A record whose manifest snapshot is missing keeps its id as title and version "0.0.0". */
internal fun PluginInstallAggregate.toInstallRecord(): PluginInstallRecord {
    // When the manifest is null, the other fields fall back as well: protocolVersion becomes 0,
    // text fields become empty, sourceType is taken from the record row and riskLevel becomes LOW.
    val manifest = manifestSnapshot
    // Every valueOf here throws IllegalArgumentException if the stored name matches no enum
    // constant, so renaming a constant breaks reading of rows already written.
    return PluginInstallRecord(
        pluginId = record.pluginId,
        manifestSnapshot = PluginManifest(
            pluginId = record.pluginId,
            version = manifest?.version ?: "0.0.0",
            protocolVersion = manifest?.protocolVersion ?: 0,
            author = manifest?.author.orEmpty(),
            title = manifest?.title ?: record.pluginId,
            description = manifest?.description.orEmpty(),
            permissions = manifestPermissions.sortedBy { it.sortIndex }.map {
                // Manifest permission rows are read even when the manifest snapshot is null.
                // Sorting restores list order: rows with sortIndex 2, 0, 1 come out in the order
                // 0, 1, 2.
                permission(it.permissionId, it.title, it.description, it.riskLevel, it.required)
            },
            minHostVersion = manifest?.minHostVersion.orEmpty(),
            maxHostVersion = manifest?.maxHostVersion.orEmpty(),
            sourceType = manifest?.let { PluginSourceType.valueOf(it.sourceType) } ?: PluginSourceType.valueOf(record.sourceType),
            entrySummary = manifest?.entrySummary.orEmpty(),
            riskLevel = manifest?.let { PluginRiskLevel.valueOf(it.riskLevel) } ?: PluginRiskLevel.LOW,
        ),
        packageContractSnapshot = packageContractSnapshot?.let {
            // A missing contract stays null. The three runtime columns are grouped back into one
            // runtime snapshot.
            PluginPackageContractSnapshot(
                protocolVersion = it.protocolVersion,
                runtime = PluginRuntimeDeclarationSnapshot(it.runtimeKind, it.runtimeBootstrap, it.runtimeApiVersion),
                configStaticSchema = it.configStaticSchema,
                configSettingsSchema = it.configSettingsSchema,
            )
        },
        permissionSnapshot = permissionSnapshots.sortedBy { it.sortIndex }.map {
            // This is a second list, separate from the manifest permissions and sorted the same
            // way by its own sortIndex.
            permission(it.permissionId, it.title, it.description, it.riskLevel, it.required)
        },
        sourceType = PluginSourceType.valueOf(record.sourceType),
        sourceLocation = record.sourceLocation,
        sourceImportedAt = record.sourceImportedAt,
        protocolSupported = record.protocolSupported,
        minHostVersionSatisfied = record.minHostVersionSatisfied,
        maxHostVersionSatisfied = record.maxHostVersionSatisfied,
        compatibilityNotes = record.compatibilityNotes,
        uninstallPolicy = PluginUninstallPolicy.valueOf(record.uninstallPolicy),
        failureState = PluginFailureState(
            record.consecutiveFailureCount,
            record.lastFailureAtEpochMillis,
            record.lastErrorSummary,
            record.suspendedUntilEpochMillis,
        ),
        catalogSourceId = record.catalogSourceId,
        installedPackageUrl = record.installedPackageUrl,
        lastCatalogCheckAtEpochMillis = record.lastCatalogCheckAtEpochMillis,
        enabled = record.enabled,
        installedAt = record.installedAt,
        lastUpdatedAt = record.lastUpdatedAt,
        localPackagePath = record.localPackagePath,
        extractedDir = record.extractedDir,
    )
}

/**
 * Both permission lists use this helper, so a riskLevel string must exactly match a
 * PluginRiskLevel constant name.
 */
private fun permission(id: String, title: String, description: String, riskLevel: String, required: Boolean) =
    PluginPermissionDeclaration(id, title, description, PluginRiskLevel.valueOf(riskLevel), required)

/** Writes the record and its snapshots in one transaction; the permission rows are replaced whole. */
internal suspend fun PluginInstallAggregateDao.upsertInstallRecord(record: PluginInstallRecord) {
    // Every entity is keyed by this id. The manifest's own pluginId is not stored; on read it is
    // taken from record.pluginId.
    val id = record.pluginId
    val manifest = record.manifestSnapshot
    // Arguments are positional, so their order must follow each entity's parameter order. Enums
    // are written with .name to pair with valueOf on read. mapIndexed writes the list position as
    // sortIndex, which the reader sorts on.
    upsertInstallAggregate(
        PluginInstallRecordEntity(
            id, record.sourceType.name, record.sourceLocation, record.sourceImportedAt,
            record.protocolSupported, record.minHostVersionSatisfied, record.maxHostVersionSatisfied,
            record.compatibilityNotes, record.uninstallPolicy.name, record.failureState.consecutiveFailureCount,
            record.failureState.lastFailureAtEpochMillis, record.failureState.lastErrorSummary,
            record.failureState.suspendedUntilEpochMillis, record.catalogSourceId, record.installedPackageUrl,
            record.lastCatalogCheckAtEpochMillis, record.enabled, record.installedAt, record.lastUpdatedAt,
            record.localPackagePath, record.extractedDir,
        ),
        PluginManifestSnapshotEntity(
            id, manifest.version, manifest.protocolVersion, manifest.author, manifest.title, manifest.description,
            manifest.minHostVersion, manifest.maxHostVersion, manifest.sourceType.name, manifest.entrySummary,
            manifest.riskLevel.name,
        ),
        record.packageContractSnapshot?.let {
            // A null contract is passed through as null, and reading it back again yields null.
            PluginPackageContractSnapshotEntity(
                id, it.protocolVersion, it.runtime.kind, it.runtime.bootstrap, it.runtime.apiVersion,
                it.configStaticSchema, it.configSettingsSchema,
            )
        },
        manifest.permissions.mapIndexed { index, p ->
            PluginManifestPermissionEntity(id, p.permissionId, p.title, p.description, p.riskLevel.name, p.required, index)
        },
        record.permissionSnapshot.mapIndexed { index, p ->
            PluginPermissionSnapshotEntity(id, p.permissionId, p.title, p.description, p.riskLevel.name, p.required, index)
        },
    )
}
