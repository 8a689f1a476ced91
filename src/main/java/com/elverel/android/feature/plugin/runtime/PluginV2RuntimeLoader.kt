/*
 * Loads installed plugins into bootstrap sessions and keeps the set of active sessions together
 * with one shared command resolver. PluginV2RuntimeLoader checks the install record and runs the
 * plugin's bootstrap script in a fresh session. It then builds a resolver over that registry and
 * those of the other active plugins. Only after that does it swap the entry into
 * PluginV2ActiveRuntimeStore and close any session it replaced. The store holds entries and
 * resolver in one StateFlow snapshot, so they are replaced together, and every load outcome is
 * published to the runtime log bus.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.model.plugin.DiagnosticSeverity
import com.elverel.android.model.plugin.ExternalPluginExecutionBindingStatus
import com.elverel.android.model.plugin.ExternalPluginExecutionEntryPoint
import com.elverel.android.model.plugin.ExternalPluginRuntimeKind
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import java.io.File
import java.util.UUID
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * loadedAtEpochMillis comes from the loader's clock at activation time.
 */
data class PluginV2ActiveRuntimeEntry(
    val session: PluginV2RuntimeSession,
    val record: PluginInstallRecord,
    val loadedAtEpochMillis: Long,
)

/** The loaded plugins and the command resolver joined over all of them. */
data class PluginV2ActiveRuntimeSnapshot(
    val activeRuntimeEntriesByPluginId: Map<String, PluginV2ActiveRuntimeEntry> = emptyMap(),
    val commandResolver: PluginV2CommandResolver = PluginV2CommandResolver(),
    val hostToolDescriptors: List<PluginToolDescriptor> = emptyList(),
) {
    /**
     * Recomputed on every read from the entry map.
     */
    val activeSessionsByPluginId: Map<String, PluginV2RuntimeSession>
        get() = activeRuntimeEntriesByPluginId.mapValues { it.value.session }

    val registries: List<PluginV2HandlerRegistry>
        get() = activeRuntimeEntriesByPluginId.values.map { it.session.registry }
}

/**
 * The default host API factory passes this as a function reference, so the permissions are read
 * each time it is invoked.
 */
fun PluginInstallRecord.permissionIds(): Set<String> = permissionSnapshot.map { it.permissionId }.toSet()

class PluginV2ActiveRuntimeStore {
    // Entries and resolver live in one value, so a reader never sees one updated without the
    // other.
    private val state = MutableStateFlow(PluginV2ActiveRuntimeSnapshot())
    val snapshots: StateFlow<PluginV2ActiveRuntimeSnapshot> = state

    fun snapshot(): PluginV2ActiveRuntimeSnapshot = state.value

    fun isRuntimeLoaded(pluginId: String): Boolean = pluginId in state.value.activeRuntimeEntriesByPluginId

    /** Puts the entry in (or in place of the plugin's previous one) and rebuilds the resolver; returns the replaced entry. */
    internal fun activate(entry: PluginV2ActiveRuntimeEntry, resolver: PluginV2CommandResolver): PluginV2ActiveRuntimeEntry? {
        // Read before the update so that the caller can close the session being replaced.
        val previous = state.value.activeRuntimeEntriesByPluginId[entry.session.pluginId]
        // The resolver is stored as given, so the caller must have built it over the other entries
        // plus this one; copy keeps hostToolDescriptors.
        state.update { it.copy(activeRuntimeEntriesByPluginId = it.activeRuntimeEntriesByPluginId + (entry.session.pluginId to entry), commandResolver = resolver) }
        return previous
    }

    internal fun remove(pluginId: String): PluginV2ActiveRuntimeEntry? {
        // Removing a plugin that is not loaded changes nothing and returns null.
        val previous = state.value.activeRuntimeEntriesByPluginId[pluginId] ?: return null
        state.update { snapshot ->
            val rest = snapshot.activeRuntimeEntriesByPluginId - pluginId
            // The resolver is rebuilt from the registries of the plugins that remain.
            PluginV2ActiveRuntimeSnapshot(rest, PluginV2CommandResolver(rest.values.map { it.session.registry }))
        }
        return previous
    }
}

/**
 * Loads an installed plugin: reads its bootstrap script from the extracted package, runs it in a
 * new session, and activates the session when its registrations join the others without errors.
 */
class PluginV2RuntimeLoader(
    private val store: PluginV2ActiveRuntimeStore,
    private val logBus: PluginRuntimeLogBus,
    private val hostApiFactory: (PluginV2RuntimeSession, PluginInstallRecord) -> PluginV2BootstrapHostApi =
        { session, record -> PluginV2BootstrapHostApi(session, allowedDomains = record::networkAllowedDomains, permissions = record::permissionIds) },
    private val bootstrapTimeoutMs: Long = 10_000L,
    private val clock: () -> Long = PluginV2RuntimeLoaderClock,
) {
    suspend fun load(record: PluginInstallRecord): PluginV2RuntimeLoadResult {
        val pluginId = record.pluginId
        val runtime = record.packageContractSnapshot?.runtime
        // An entry point exists only for the JsQuickJs runtime kind, and the bootstrap path is
        // resolved against the extracted package directory.
        val entryPoint = runtime?.takeIf { it.kind == ExternalPluginRuntimeKind.JsQuickJs.wireValue }?.let {
            ExternalPluginExecutionEntryPoint(ExternalPluginRuntimeKind.JsQuickJs, File(record.extractedDir, it.bootstrap).absolutePath, "default")
        }
        // The checks run in this order, so a disabled plugin is skipped before its contract or
        // files are looked at.
        val binding = when {
            !record.enabled -> ExternalPluginExecutionBindingStatus.DISABLED
            runtime == null -> ExternalPluginExecutionBindingStatus.MISSING_CONTRACT
            entryPoint == null -> ExternalPluginExecutionBindingStatus.INVALID_CONTRACT
            !File(entryPoint.path).isFile -> ExternalPluginExecutionBindingStatus.MISSING_ENTRY
            else -> ExternalPluginExecutionBindingStatus.READY
        }
        if (binding != ExternalPluginExecutionBindingStatus.READY) {
            // Only a missing bootstrap file counts as a failure; a disabled plugin and a missing
            // or invalid contract are skips. The reason is the status name lower-cased, such as
            // missing_contract.
            val status = if (binding == ExternalPluginExecutionBindingStatus.MISSING_ENTRY) PluginV2RuntimeLoadStatus.Failed else PluginV2RuntimeLoadStatus.Skipped
            return result(PluginV2RuntimeLoadResult(pluginId, status, reason = binding.name.lowercase()))
        }
        // The non-null assertions hold because the READY status requires both runtime and
        // entryPoint.
        val request = ExternalPluginBootstrapSessionRequest(pluginId, entryPoint!!.path, record.extractedDir, bootstrapTimeoutMs)
        val metadata = PluginV2BootstrapPluginMetadata(pluginId, record.installedVersion, runtime!!.kind, runtime.apiVersion, runtime.bootstrap)
        // Each load gets a new random instance id, which the result reports beside the replaced
        // session's id.
        val session = PluginV2RuntimeSession(pluginId, UUID.randomUUID().toString())
        // runCatching also catches cancellation, which is why ensureActive follows on the failure
        // path.
        val failure = runCatching {
            session.bootstrap(hostApiFactory(session, record), File(request.bootstrapAbsolutePath).readText(), metadata, request.bootstrapTimeoutMs)
        }.exceptionOrNull()
        if (failure != null) {
            // Closing first means a failed bootstrap leaves no open session behind.
            session.close()
            // If the caller was cancelled, this rethrows instead of reporting the cancellation as
            // an ordinary load failure.
            currentCoroutineContext().ensureActive()
            return result(PluginV2RuntimeLoadResult(pluginId, PluginV2RuntimeLoadStatus.Failed, reason = failure.message ?: failure.toString()))
        }
        // The plugin's own current registry is left out, so a reload is checked only against the
        // other plugins and not against its previous version.
        val others = store.snapshot().registries.filter { it.pluginId != pluginId }
        val build = PluginV2CommandResolver.build(others + session.registry)
        val resolver = build.resolver
        // A null resolver means the merge found errors; the new session is dropped and the old
        // entry, if any, stays active.
        if (resolver == null) {
            session.close()
            // The reason is the first Error diagnostic, while all diagnostics go into the result.
            val message = build.diagnostics.first { it.severity == DiagnosticSeverity.Error }.message
            return result(PluginV2RuntimeLoadResult(pluginId, PluginV2RuntimeLoadStatus.Failed, diagnostics = build.diagnostics, reason = message))
        }
        // The previous session is closed only after the new entry and its resolver are in the
        // store.
        val previous = store.activate(PluginV2ActiveRuntimeEntry(session, record, clock()), resolver)
        previous?.session?.close()
        return result(
            PluginV2RuntimeLoadResult(
                pluginId, PluginV2RuntimeLoadStatus.Loaded, session.sessionInstanceId, previous?.session?.sessionInstanceId, build.diagnostics,
            ),
        )
    }

    // Returns false when the plugin had no active entry; otherwise the entry is removed from the
    // store and its session closed.
    fun unload(pluginId: String): Boolean = store.remove(pluginId)?.session?.close() != null

    private fun result(result: PluginV2RuntimeLoadResult): PluginV2RuntimeLoadResult {
        // Skipped loads are logged at Info like successful ones, and only Failed is logged at
        // Error, under a code such as runtime_load_failed.
        logBus.publish(
            PluginRuntimeLogRecord(
                occurredAtEpochMillis = clock(),
                pluginId = result.pluginId,
                category = PluginRuntimeLogCategory.Dispatch,
                level = if (result.status == PluginV2RuntimeLoadStatus.Failed) PluginRuntimeLogLevel.Error else PluginRuntimeLogLevel.Info,
                code = "runtime_load_${result.status.name.lowercase()}",
                message = result.reason,
                succeeded = result.status != PluginV2RuntimeLoadStatus.Failed,
            ),
        )
        return result
    }
}
