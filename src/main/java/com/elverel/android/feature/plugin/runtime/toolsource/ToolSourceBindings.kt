/*
 * Value types a tool source exchanges with the tool registry. They cover an identity (kind, owner,
 * tool name) paired with a plugin descriptor, the per-request context and its resolver,
 * availability checks with their verdict, and wrappers for invoke requests and results. The two
 * mapping functions translate the plugin-side kind and descriptor into the core runtime's tool
 * contract.
 */
package com.elverel.android.feature.plugin.runtime.toolsource

import com.elverel.android.core.runtime.tool.ToolDescriptor
import com.elverel.android.core.runtime.tool.ToolSourceKind
import com.elverel.android.core.runtime.tool.ToolSourceRequestContext
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind

/**
 * The when is exhaustive over the three kinds, so adding a PluginToolSourceKind fails to compile
 * here until it is mapped.
 */
fun PluginToolSourceKind.toContractKind(): ToolSourceKind = when (this) {
    PluginToolSourceKind.Plugin -> ToolSourceKind.Plugin
    PluginToolSourceKind.HostBuiltin -> ToolSourceKind.HostBuiltin
    PluginToolSourceKind.FutureTask -> ToolSourceKind.FutureTask
}

/** The request context a tool source lists its bindings for: the conversation and its platform, whose bot, config and persona, and whether proactive capabilities are on. */
data class FutureToolSourceContext(
    val requestId: String,
    val conversationId: String,
    val platformAdapterType: String,
    val botId: String = "",
    val configProfileId: String = "",
    val personaId: String = "",
    val proactiveEnabled: Boolean = true,
    val scheduledTask: Boolean = false,
)

/**
 * Being a fun interface, a lambda can serve as the resolver. It turns the core request context
 * into the richer context that bindings are listed and invoked with.
 */
fun interface FutureToolSourceContextResolver {
    suspend fun resolveForRequest(context: ToolSourceRequestContext): FutureToolSourceContext
}

data class ToolSourceRegistryIngestContext(val context: FutureToolSourceContext)

/**
 * Data class equality makes two identities equal only when kind, owner and tool name all match, so
 * the triple can serve as a key for bindings.
 */
data class ToolSourceIdentity(val sourceKind: PluginToolSourceKind, val ownerId: String, val toolName: String)

data class ToolSourceDescriptorBinding(val identity: ToolSourceIdentity, val descriptor: PluginToolDescriptor)

/**
 * The arguments are positional: name, description, input schema, contract kind, owner id. The
 * contract name comes from the descriptor, not from the identity's tool name.
 */
fun ToolSourceDescriptorBinding.toContractDescriptor(): ToolDescriptor = ToolDescriptor(
    descriptor.name, descriptor.description, descriptor.inputSchema, identity.sourceKind.toContractKind(), identity.ownerId,
)

data class ToolSourceAvailabilityContext(
    val conversationId: String,
    val platformAdapterType: String,
    val proactiveEnabled: Boolean = true,
    val scheduledTask: Boolean = false,
)

/**
 * The reason defaults to empty and is meant to be filled when available is false.
 */
data class ToolSourceAvailability(val available: Boolean, val reason: String = "")

data class ToolSourceInvokeRequest(val identity: ToolSourceIdentity, val args: PluginToolArgs, val context: FutureToolSourceContext)

data class ToolSourceInvokeResult(val result: PluginToolResult)
