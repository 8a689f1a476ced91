/*
 * Routes a plugin's LLM request to the host LLM API's generate call, with a request context the
 * host creates on each invocation.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2LlmGenerateInvocation(
    private val llmApi: PluginV2HostLlmApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2HostLlmRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return llmApi.generate(context, request)
    }
}
