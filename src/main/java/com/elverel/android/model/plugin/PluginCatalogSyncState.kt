package com.elverel.android.model.plugin

data class PluginCatalogSyncState(
    val sourceId: String,
    val lastSyncAtEpochMillis: Long?,
    val lastSyncStatus: PluginCatalogSyncStatus,
    val errorSummary: String = "",
)

/** One plugin of one subscribed source, as the market lists it. */
data class PluginCatalogEntryRecord(
    val sourceId: String,
    val sourceTitle: String,
    val catalogUrl: String,
    val entry: PluginCatalogEntry,
)

/** A newer catalog version of an installed plugin; canUpgrade is false when the host gate blocks it. */
data class PluginUpdateAvailability(
    val pluginId: String,
    val installedVersion: String,
    val latestVersion: String? = null,
    val updateAvailable: Boolean = false,
    val canUpgrade: Boolean = false,
    val catalogVersion: PluginCatalogVersion? = null,
    val catalogSourceId: String? = null,
    val permissionDiff: PluginPermissionDiff = PluginPermissionDiff(),
    val incompatibilityReason: String = "",
)

/** Permissions the upgrade adds or removes; added ones, or a raised risk, need a second confirmation. */
data class PluginPermissionDiff(
    val added: List<PluginPermissionDeclaration> = emptyList(),
    val removed: List<PluginPermissionDeclaration> = emptyList(),
    val riskRaised: Boolean = false,
) {
    val requiresSecondaryConfirmation: Boolean get() = added.isNotEmpty() || riskRaised

    companion object {
        /** The diff from the installed permissions to those of the version to install. */
        fun between(installed: List<PluginPermissionDeclaration>, next: List<PluginPermissionDeclaration>): PluginPermissionDiff {
            val oldIds = installed.map { it.permissionId }.toSet()
            val newIds = next.map { it.permissionId }.toSet()
            return PluginPermissionDiff(
                added = next.filter { it.permissionId !in oldIds },
                removed = installed.filter { it.permissionId !in newIds },
                riskRaised = (next.maxOfOrNull { it.riskLevel } ?: PluginRiskLevel.LOW) >
                    (installed.maxOfOrNull { it.riskLevel } ?: PluginRiskLevel.LOW),
            )
        }
    }
}

/** An install over an installed plugin whose package adds permissions; it waits for the upgrade dialog's confirmation. */
class PluginPermissionConfirmationRequiredException(val availability: PluginUpdateAvailability) :
    IllegalStateException("${availability.pluginId} ${availability.latestVersion} asks for new permissions.")
