package com.elverel.android.ui.plugin

import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginSourceType
import com.elverel.android.ui.viewmodel.PluginScreenUiState

/** Cards sort by priority in declaration order: plugins with an issue first, then those with an update. */
internal enum class PluginInstalledLibraryPriority { Issue, Update, Normal }

internal enum class PluginInstalledLibraryStatus {
    Enabled,
    Disabled,
    UpdateAvailable,
    CompatibilityUnknown,
    Incompatible,
    PermissionChanges,
    Suspended,
}

internal enum class PluginInstalledLibraryPrimaryAction { Review, Update, Enable, Open }

/** The installed library's cards for the visible records, most urgent first. */
internal fun PluginScreenUiState.installedLibraryCards(nowEpochMillis: Long): List<PluginInstalledLibraryCardPresentation> =
    visibleRecords.map { it.toCard(this, nowEpochMillis) }.sortedBy { it.priority }

private fun PluginInstallRecord.toCard(state: PluginScreenUiState, nowEpochMillis: Long): PluginInstalledLibraryCardPresentation {
    val update = state.updates[pluginId]
    val hasUpdate = update?.updateAvailable == true
    val hasPermissionChanges = update?.permissionDiff?.let { it.added.isNotEmpty() || it.removed.isNotEmpty() } == true
    val suspended = failureState.isSuspended(nowEpochMillis)
    val compatibilityUnknown = protocolSupported == null || minHostVersionSatisfied == null || maxHostVersionSatisfied == null
    val hasIssue = suspended || !isCompatible || failureState.consecutiveFailureCount > 0
    val insight = when {
        suspended -> PluginInstalledLibraryInsight.Suspended
        !isCompatible -> PluginInstalledLibraryInsight.Incompatible
        hasPermissionChanges -> PluginInstalledLibraryInsight.PermissionChanges
        hasUpdate -> PluginInstalledLibraryInsight.UpdateAvailable
        compatibilityUnknown -> PluginInstalledLibraryInsight.CompatibilityUnknown
        !enabled -> PluginInstalledLibraryInsight.DisabledReady
        else -> PluginInstalledLibraryInsight.UpToDate
    }
    val status = when (insight) {
        PluginInstalledLibraryInsight.Suspended -> PluginInstalledLibraryStatus.Suspended
        PluginInstalledLibraryInsight.Incompatible -> PluginInstalledLibraryStatus.Incompatible
        PluginInstalledLibraryInsight.PermissionChanges -> PluginInstalledLibraryStatus.PermissionChanges
        PluginInstalledLibraryInsight.UpdateAvailable -> PluginInstalledLibraryStatus.UpdateAvailable
        PluginInstalledLibraryInsight.CompatibilityUnknown -> PluginInstalledLibraryStatus.CompatibilityUnknown
        else -> if (enabled) PluginInstalledLibraryStatus.Enabled else PluginInstalledLibraryStatus.Disabled
    }
    return PluginInstalledLibraryCardPresentation(
        pluginId = pluginId,
        title = manifestSnapshot.title,
        versionLabel = installedVersion,
        sourceLabel = when (sourceType) {
            PluginSourceType.REPOSITORY -> update?.catalogSourceId ?: catalogSourceId ?: sourceLocation
            else -> sourceLocation
        },
        priority = when {
            hasIssue -> PluginInstalledLibraryPriority.Issue
            hasUpdate || hasPermissionChanges -> PluginInstalledLibraryPriority.Update
            else -> PluginInstalledLibraryPriority.Normal
        },
        status = status,
        insight = insight,
        primaryAction = when {
            hasIssue || hasPermissionChanges -> PluginInstalledLibraryPrimaryAction.Review
            hasUpdate -> PluginInstalledLibraryPrimaryAction.Update
            !enabled -> PluginInstalledLibraryPrimaryAction.Enable
            else -> PluginInstalledLibraryPrimaryAction.Open
        },
        isEnabled = enabled,
        hasUpdateAvailable = hasUpdate,
        hasPermissionChanges = hasPermissionChanges,
        hasIssue = hasIssue,
    )
}
