/*
 * Bridges plugin tool sources to the runtime's tool-source port. `kind` is derived from
 * `sourceKind`. `descriptors` passes the request context through `contextResolver`, wraps the
 * result as an ingest context, lists the bindings and converts each one. Implementers supply the
 * kind, the resolver, binding listing, availability and invocation.
 */
package com.elverel.android.feature.plugin.runtime.toolsource

import com.elverel.android.core.runtime.tool.ToolDescriptor
import com.elverel.android.core.runtime.tool.ToolSourceKind
import com.elverel.android.core.runtime.tool.ToolSourceProviderPort
import com.elverel.android.core.runtime.tool.ToolSourceRequestContext
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind

/**
 * ToolSource for plugin binding families.
 *
 * Descriptors are built from the bindings listed for the resolved request context.
 */
interface FutureToolSourceProvider : ToolSourceProviderPort {

    val sourceKind: PluginToolSourceKind

    val contextResolver: FutureToolSourceContextResolver

    /**
     * Recomputed on every read, so it always follows `sourceKind`.
     */
    override val kind: ToolSourceKind
        get() = sourceKind.toContractKind()

    suspend fun listBindings(context: ToolSourceRegistryIngestContext): List<ToolSourceDescriptorBinding>

    suspend fun availabilityOf(
        identity: ToolSourceIdentity,
        context: ToolSourceAvailabilityContext,
    ): ToolSourceAvailability

    /**
     * Keeps the binding order, and never consults `availabilityOf`.
     */
    override suspend fun descriptors(context: ToolSourceRequestContext): List<ToolDescriptor> =
        contextResolver.resolveForRequest(context)
            .let(::ToolSourceRegistryIngestContext)
            .let { ingestContext ->
                listBindings(ingestContext).map { binding -> binding.toContractDescriptor() }
            }

    suspend fun invoke(request: ToolSourceInvokeRequest): ToolSourceInvokeResult
}
