/*
 * Forwards a plugin's LLM call to the host LLM API, pairing it with a host request context created
 * at invocation time.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2CallLlmInvocation(
    private val llmApi: PluginV2HostLlmApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2HostLlmRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return llmApi.callLlm(context, request)
    }
}
