/*
 * Sends a plugin's network request through the host network API's fetch, attaching a host request
 * context created when invoked.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2FetchInvocation(
    private val networkApi: PluginV2HostNetworkApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2HostNetworkRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return networkApi.fetch(context, request)
    }
}
