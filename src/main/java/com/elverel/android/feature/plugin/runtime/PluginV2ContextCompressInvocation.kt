/*
 * Passes a plugin's context-compression request to the compress API along with a host request
 * context created at call time, returning the API's result.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2ContextCompressInvocation(
    private val compressApi: PluginV2ContextCompressApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2ContextCompressRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return compressApi.compress(context, request)
    }
}
