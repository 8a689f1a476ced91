/*
 * Builds an agent invocation request from a plugin's run request and the host session's plugin id,
 * then passes it to the agent invoker.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2AgentRunInvocation(
    private val invoker: PluginV2AgentInvoker,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2AgentRunHostApiRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        // The arguments are positional, so this order must stay in step with the request type's
        // parameters.
        val agentRequest = PluginV2AgentInvocationRequest(
            host.createHostApiRequestContext(),
            host.session.pluginId,
            request.key,
            request.input,
            request.limits,
        )
        return invoker.invoke(agentRequest)
    }
}
