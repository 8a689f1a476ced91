/*
 * Passes a plugin's conversation-history request to the history API with a host request context
 * created at call time, returning the API's result unchanged.
 */
package com.elverel.android.feature.plugin.runtime

internal class PluginV2ConversationHistoryInvocation(
    private val historyApi: PluginV2ConversationHistoryApi,
    private val host: PluginV2BootstrapHostApi,
    private val request: PluginV2ConversationHistoryRequest,
) {
    suspend operator fun invoke(): PluginV2HostApiResult {
        val context = host.createHostApiRequestContext()
        return historyApi.history(context, request)
    }
}
