/*
 * Declares the host contract without implementing it: resolve yields a host snapshot for a plugin
 * id, which is the type inject takes to return an execution context, while builtin tools are
 * registered, executed and listed through tool handlers.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.persona.domain.model.PersonaToolEnablementSnapshot
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind
import com.elverel.android.model.plugin.PluginExecutionContext

/**
 * Host-lifecycle operations: builtin-tool registration, tool execution,
 * and execution-context injection.
 */
interface PluginExecutionHostOperations {
    fun inject(
        context: PluginExecutionContext,
        hostSnapshot: PluginExecutionHostSnapshot,
    ): PluginExecutionContext

    fun resolve(pluginId: String): PluginExecutionHostSnapshot

    /**
     * Returns a runtime snapshot rather than being void; the default gateway lambda always returns
     * true, so no capability is gated unless a caller passes one.
     */
    fun registerHostBuiltinTools(
        snapshot: PluginV2ActiveRuntimeSnapshot,
        handlers: PluginExecutionHostToolHandlers = PluginExecutionHostToolHandlers(),
        personaSnapshot: PersonaToolEnablementSnapshot? = null,
        capabilityGateway: PluginV2ToolCapabilityGateway = { true },
        futureSourceDescriptors: Collection<PluginToolDescriptor> = emptyList(),
        activeFutureSourceKinds: Set<PluginToolSourceKind> = emptySet(),
    ): PluginV2ActiveRuntimeSnapshot

    /**
     * When no handlers are passed, a new PluginExecutionHostToolHandlers() is built for this call
     * alone.
     */
    fun executeHostBuiltinTool(
        args: PluginToolArgs,
        handlers: PluginExecutionHostToolHandlers = PluginExecutionHostToolHandlers(),
    ): PluginToolResult

    fun registeredHostToolDescriptors(
        handlers: PluginExecutionHostToolHandlers = PluginExecutionHostToolHandlers(),
    ): List<PluginToolDescriptor>
}
