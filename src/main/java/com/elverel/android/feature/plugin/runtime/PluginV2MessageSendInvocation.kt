/*
 * Hands a plugin's message-send request to the send API with a host request context built when
 * invoked, returning the API's result.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2MessageSendInvocation(
    private val sendApi: PluginV2MessageSendApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2MessageSendRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return sendApi.send(context, request)
    }
}
