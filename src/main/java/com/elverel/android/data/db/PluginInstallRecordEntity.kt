/*
 * Defines the Room row kept for each installed plugin, keyed by pluginId. It holds the plugin's
 * source, compatibility checks, failure and suspension counters, catalog link, enabled flag and
 * local file paths.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "plugin_install_records",
)
/**
 * Deleting a row here cascades to the plugin_manifest_snapshots and
 * plugin_package_contract_snapshots rows that share its pluginId. The three compatibility Booleans
 * are nullable, so a row can also hold no result for them.
 */
data class PluginInstallRecordEntity(
    @PrimaryKey val pluginId: String,
    val sourceType: String,
    val sourceLocation: String,
    val sourceImportedAt: Long,
    val protocolSupported: Boolean?,
    val minHostVersionSatisfied: Boolean?,
    val maxHostVersionSatisfied: Boolean?,
    val compatibilityNotes: String,
    val uninstallPolicy: String,
    val consecutiveFailureCount: Int,
    val lastFailureAtEpochMillis: Long?,
    val lastErrorSummary: String,
    val suspendedUntilEpochMillis: Long?,
    val catalogSourceId: String?,
    val installedPackageUrl: String,
    val lastCatalogCheckAtEpochMillis: Long?,
    val enabled: Boolean,
    val installedAt: Long,
    val lastUpdatedAt: Long,
    val localPackagePath: String,
    val extractedDir: String,
)
