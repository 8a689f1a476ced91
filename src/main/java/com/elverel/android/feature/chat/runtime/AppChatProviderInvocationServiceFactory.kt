/*
 * The factory binds an AppChatProviderInvocationService to one set of chat bindings. stream makes
 * a single streamed chat call with the prepared provider, messages, system prompt and config. It
 * offers no tools, ignores tool-call deltas, and returns the final content text.
 */
package com.elverel.android.feature.chat.runtime

import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import javax.inject.Inject

class AppChatProviderInvocationServiceFactory @Inject constructor() {
    fun create(dependencies: ChatRuntimeBindingsPort): AppChatProviderInvocationService = AppChatProviderInvocationService(dependencies)
}

/** Calls the prepared provider with the streamed chat call; each text delta goes to onDelta as it arrives. */
class AppChatProviderInvocationService(private val dependencies: ChatRuntimeBindingsPort) {
    suspend fun stream(prepared: AppChatPreparedReply, onDelta: suspend (String) -> Unit): String {
        val result = dependencies.sendConfiguredChatStreamWithTools(
            provider = prepared.provider,
            messages = prepared.messages,
            systemPrompt = prepared.systemPrompt,
            config = prepared.config,
            availableProviders = prepared.availableProviders,
            tools = emptyList(),
            onDelta = onDelta,
            onToolCallDelta = { _, _, _ -> },
        )
        // The returned text comes from the call's result, separate from the deltas already passed
        // to onDelta.
        return result.content
    }
}
