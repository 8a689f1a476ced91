/*
 * Builds a governance read model for each installed plugin by joining its install record with
 * failure state, log summary, workspace files and registered LLM hooks. The flow rebuilds the
 * whole map whenever the install records or the log bus list change. The single lookups build one
 * model on demand. Runtime loading, hook listing and the clock come in as functions; by default
 * they report not loaded, no hooks and the system clock.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginGovernanceReadModel
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.model.plugin.PluginAutoRecoveryStateSnapshot
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginReviewState
import com.elverel.android.model.plugin.PluginRuntimeHealthSnapshot
import com.elverel.android.model.plugin.PluginRuntimeHealthStatus
import com.elverel.android.model.plugin.PluginV2RegisteredLlmHooksProjection
import com.elverel.android.model.plugin.PluginWorkspaceStateSummary
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Governance read models of the installed plugins, from their records, failure state, logs and loaded LLM hooks. */
class PluginGovernanceRepository(
    private val stateRepository: PluginStateRepositoryPort,
    private val failureStateStore: PluginFailureStateStore,
    private val logBus: PluginRuntimeLogBus,
    private val isRuntimeLoaded: (String) -> Boolean = { false },
    private val now: () -> Long = System::currentTimeMillis,
    private val llmHooks: (String) -> List<LlmHookRawRegistration> = { emptyList() },
) {
    // Log records serve only as a rebuild trigger, since readModel reads the log summary itself. A
    // change in the failure store alone does not emit.
    val governanceReadModels: Flow<Map<String, PluginGovernanceReadModel>> =
        combine(stateRepository.records, logBus.records) { records, _ -> records.associate { it.pluginId to readModel(it) } }

    // Throws IllegalStateException through error when no install record exists; the silent variant
    // returns null instead.
    fun getPluginGovernance(pluginId: String): PluginGovernanceReadModel =
        getPluginGovernanceSilently(pluginId) ?: error("Plugin not installed: $pluginId")

    fun getPluginGovernanceSilently(pluginId: String): PluginGovernanceReadModel? =
        stateRepository.findByPluginId(pluginId)?.let(::readModel)

    private fun readModel(record: PluginInstallRecord): PluginGovernanceReadModel {
        // The failure store's state wins over the one saved on the record; the record's state
        // applies only when the store has none.
        val failure = failureStateStore.get(record.pluginId) ?: record.failureState
        val suspended = failure.isSuspended(now())
        // The checks run in order and the first match names the status, so a disabled plugin
        // reports Disabled even when it is also suspended or incompatible. BootstrapFailed needs a
        // failure count above zero and no loaded runtime. With the default isRuntimeLoaded, any
        // failure short of suspension shows BootstrapFailed.
        val health = when {
            !record.enabled -> PluginRuntimeHealthStatus.Disabled
            record.protocolSupported == false -> PluginRuntimeHealthStatus.UnsupportedProtocol
            !record.isCompatible -> PluginRuntimeHealthStatus.UpgradeRequired
            suspended -> PluginRuntimeHealthStatus.Suspended
            failure.consecutiveFailureCount > 0 && !isRuntimeLoaded(record.pluginId) -> PluginRuntimeHealthStatus.BootstrapFailed
            else -> PluginRuntimeHealthStatus.Healthy
        }
        // autoRecovery gives SUSPENDED precedence over DEGRADED, e.g. 3 failures inside the
        // suspension window give SUSPENDED and 1 failure gives DEGRADED. The workspace flags check
        // the file system on every build. The hook projection counts hooks per stage and lists
        // callback token values in the order llmHooks returns them.
        return PluginGovernanceReadModel(
            pluginId = record.pluginId,
            version = record.installedVersion,
            enabled = record.enabled,
            reviewState = when {
                // A record without a package contract snapshot counts as unreviewed whatever its
                // compatibility.
                record.packageContractSnapshot == null -> PluginReviewState.UNREVIEWED
                record.isCompatible -> PluginReviewState.LOCAL_CHECKS_PASSED
                else -> PluginReviewState.HOST_COMPATIBILITY_BLOCKED
            },
            runtimeHealth = PluginRuntimeHealthSnapshot(status = health, detail = failure.lastErrorSummary),
            autoRecovery = PluginAutoRecoveryStateSnapshot(
                status = if (suspended) "SUSPENDED" else if (failure.consecutiveFailureCount > 0) "DEGRADED" else "IDLE",
                consecutiveFailureCount = failure.consecutiveFailureCount,
                suspendedUntilEpochMillis = failure.suspendedUntilEpochMillis,
                lastFailureAtEpochMillis = failure.lastFailureAtEpochMillis,
            ),
            workspace = PluginWorkspaceStateSummary(
                extractedDir = record.extractedDir,
                localPackagePath = record.localPackagePath,
                hasExtractedDir = File(record.extractedDir).isDirectory,
                hasLocalPackage = File(record.localPackagePath).isFile,
            ),
            runtimeDeclaration = record.packageContractSnapshot?.runtime,
            observability = logBus.summary(record.pluginId),
            registeredLlmHooks = llmHooks(record.pluginId).let { hooks ->
                PluginV2RegisteredLlmHooksProjection(hooks.size, hooks.groupingBy { it.stage }.eachCount(), hooks.map { it.callbackToken.value })
            },
        )
    }
}
