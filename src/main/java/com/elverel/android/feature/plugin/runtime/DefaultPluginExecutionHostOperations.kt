/*
 * Implements the host side of plugin execution from install records and a map of host tool
 * handlers. resolve turns a plugin id into a host snapshot, taking the loaded flag and permissions
 * from the install record. inject then copies that snapshot into an execution context.
 * registerHostBuiltinTools filters the handler descriptors, plus any active future-task
 * descriptors, into a runtime snapshot. executeHostBuiltinTool dispatches a call by tool name to
 * the matching handler, and DefaultPluginExecutionHostResolver only delegates resolve to these
 * operations.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.persona.domain.model.PersonaToolEnablementSnapshot
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind
import com.elverel.android.model.plugin.PluginExecutionContext
import javax.inject.Inject

/** Whether a tool may be offered to the LLM. */
typealias PluginV2ToolCapabilityGateway = (PluginToolDescriptor) -> Boolean

/** The host's builtin tools: each descriptor with the code that answers its calls. */
class PluginExecutionHostToolHandlers(
    val tools: Map<PluginToolDescriptor, (PluginToolArgs) -> PluginToolResult> = emptyMap(),
)

/** Resolves plugins against their install records: an enabled plugin is loaded by the runtime. */
class DefaultPluginExecutionHostOperations(
    private val installRepository: PluginInstallRepositoryPort,
) : PluginExecutionHostOperations {
    /**
     * Only hostLoaded and grantedPermissionIds change; copy keeps every other field of the
     * context.
     */
    override fun inject(context: PluginExecutionContext, hostSnapshot: PluginExecutionHostSnapshot): PluginExecutionContext =
        context.copy(hostLoaded = hostSnapshot.loaded, grantedPermissionIds = hostSnapshot.permissions)

    override fun resolve(pluginId: String): PluginExecutionHostSnapshot {
        val record = installRepository.findByPluginId(pluginId)
        // A plugin with no install record resolves as not loaded with no permissions. A disabled
        // one resolves as not loaded but keeps its permission ids.
        return PluginExecutionHostSnapshot(pluginId, record?.enabled == true, record?.permissionIds().orEmpty())
    }

    /** The host tools the persona enables and the gateway admits, then the future-task tools when that source is active. */
    override fun registerHostBuiltinTools(
        snapshot: PluginV2ActiveRuntimeSnapshot,
        handlers: PluginExecutionHostToolHandlers,
        personaSnapshot: PersonaToolEnablementSnapshot?,
        capabilityGateway: PluginV2ToolCapabilityGateway,
        futureSourceDescriptors: Collection<PluginToolDescriptor>,
        activeFutureSourceKinds: Set<PluginToolSourceKind>,
    ): PluginV2ActiveRuntimeSnapshot {
        // Future-task descriptors join only when FutureTask is among the active kinds; with an
        // empty set, only the handler tools remain.
        val future = if (PluginToolSourceKind.FutureTask in activeFutureSourceKinds) futureSourceDescriptors else emptyList()
        // A null persona snapshot lets every tool through the persona filter. A non-null one keeps
        // only names in enabledTools, and every survivor, future tools included, must also pass
        // the capability gateway.
        val tools = (registeredHostToolDescriptors(handlers) + future)
            .filter { personaSnapshot == null || it.name in personaSnapshot.enabledTools }
            .filter(capabilityGateway)
        return snapshot.copy(hostToolDescriptors = tools)
    }

    override fun executeHostBuiltinTool(args: PluginToolArgs, handlers: PluginExecutionHostToolHandlers): PluginToolResult {
        // Lookup is by descriptor name, taking the first match in map order. A miss returns an
        // ERROR result with code host_tool_not_found rather than throwing.
        val handler = handlers.tools.entries.firstOrNull { it.key.name == args.toolId }?.value
            ?: return PluginToolResult(
                args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.ERROR,
                errorCode = "host_tool_not_found", errorMessage = "No host tool '${args.toolId}'.",
            )
        // The handler builds the result itself, so any error it reports passes through unchanged.
        return handler(args)
    }

    /**
     * The order follows the handler map's key order.
     */
    override fun registeredHostToolDescriptors(handlers: PluginExecutionHostToolHandlers): List<PluginToolDescriptor> =
        handlers.tools.keys.toList()
}

/**
 * Exposes only resolve and delegates it to the injected operations.
 */
class DefaultPluginExecutionHostResolver @Inject constructor(
    private val operations: DefaultPluginExecutionHostOperations,
) : PluginExecutionHostResolver {
    override fun resolve(pluginId: String): PluginExecutionHostSnapshot = operations.resolve(pluginId)
}
