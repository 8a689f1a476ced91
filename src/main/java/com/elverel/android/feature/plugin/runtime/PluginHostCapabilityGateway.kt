/*
 * Decides which host actions a plugin may use and runs them. An action is open when a handler for
 * it was supplied and the caller is either HOST_TOOL_OWNER or a plugin the resolver reports as
 * loaded; otherwise it is only declared. The gateway passes the executor the request, plus the
 * handler only when the action is open. The factory builds gateways with different handler maps
 * over the same resolver and executor.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginHostCapabilityPresentationPort
import com.elverel.android.model.plugin.ExternalPluginHostActionAvailability
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginHostAction
import javax.inject.Inject

/** What the host knows of a plugin when it runs a host action for it. */
data class PluginExecutionHostSnapshot(val pluginId: String, val loaded: Boolean, val permissions: Set<String> = emptySet())

interface PluginExecutionHostResolver {
    fun resolve(pluginId: String): PluginExecutionHostSnapshot
}

/** Resolves plugins against the loaded runtime sessions. */
class ActiveRuntimePluginExecutionHostResolver @Inject constructor(private val store: PluginV2ActiveRuntimeStore) : PluginExecutionHostResolver {
    /**
     * Loaded means an active runtime entry exists. Permissions come from that entry's record and
     * are empty when there is none.
     */
    override fun resolve(pluginId: String): PluginExecutionHostSnapshot {
        val record = store.snapshot().activeRuntimeEntriesByPluginId[pluginId]?.record
        return PluginExecutionHostSnapshot(pluginId, record != null, record?.permissionIds().orEmpty())
    }
}

/** A host action is open to a loaded plugin (and to the host's own callers) when the hosting runtime handles it; the executor runs it. */
class PluginHostCapabilityGateway(
    private val resolver: PluginExecutionHostResolver,
    private val hostActionExecutor: ExternalPluginHostActionExecutor,
    private val handlers: Map<PluginHostAction, suspend (HostActionRequest) -> PluginExecutionResult> = emptyMap(),
) : com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway {
    /**
     * A caller id equal to HOST_TOOL_OWNER skips the resolver lookup.
     */
    override fun availability(pluginId: String, action: PluginHostAction): ExternalPluginHostActionAvailability =
        if (action in handlers && (pluginId == HOST_TOOL_OWNER || resolver.resolve(pluginId).loaded)) ExternalPluginHostActionAvailability.OPEN_V1
        else ExternalPluginHostActionAvailability.DECLARED_ONLY

    /**
     * A closed action reaches the executor with a null handler, so the executor alone decides what
     * that call returns.
     */
    override suspend fun execute(pluginId: String, request: HostActionRequest): PluginExecutionResult =
        hostActionExecutor.execute(
            pluginId, request, handlers[request.action]?.takeIf { availability(pluginId, request.action) == ExternalPluginHostActionAvailability.OPEN_V1 },
        )
}

class PluginHostCapabilityGatewayFactory(
    private val resolver: PluginExecutionHostResolver,
    private val hostActionExecutor: ExternalPluginHostActionExecutor,
) : com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory {
    override fun create(handlers: Map<PluginHostAction, suspend (HostActionRequest) -> PluginExecutionResult>): PluginHostCapabilityGateway =
        PluginHostCapabilityGateway(resolver, hostActionExecutor, handlers)
}

class RuntimePluginHostCapabilityPresentationPort @Inject constructor(
    private val gateway: PluginHostCapabilityGateway,
) : PluginHostCapabilityPresentationPort {
    /**
     * Covers every PluginHostAction, so actions without a handler appear as DECLARED_ONLY.
     */
    override fun availability(pluginId: String): Map<PluginHostAction, ExternalPluginHostActionAvailability> =
        PluginHostAction.entries.associateWith { gateway.availability(pluginId, it) }
}
