/*
 * Asks the message stream API to open a stream for a plugin's request, passing a host request
 * context created at invocation time.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2MessageOpenStreamInvocation(
    private val streamApi: PluginV2MessageStreamApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2MessageStreamOpenRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return streamApi.openStream(context, request)
    }
}
