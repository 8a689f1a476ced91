package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.core.runtime.llm.LlmRuntimeConfig
import com.elverel.android.core.runtime.llm.LlmStreamEvent
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.QqConversationTurn

import javax.inject.Inject

/**
 * Calls the chat provider of a QQ reply through the LLM client: whole, or streamed when [onDelta]
 * is given, which then gets each text delta as it arrives. Returns the whole reply.
 */
class QqProviderInvoker @Inject constructor(
    private val llmClient: LlmClientPort,
) {
    suspend fun invoke(
        context: RuntimeContext,
        history: List<QqConversationTurn>,
        systemPrompt: String,
        onDelta: (suspend (String) -> Unit)?,
    ): String {
        val request = LlmInvocationRequest(
            provider = context.chatProvider.toLlm(),
            messages = history.map { LlmMessage(it.role, it.content) },
            systemPrompt = systemPrompt,
            config = LlmRuntimeConfig(context.config.id, context.config.imageCaptionTextEnabled, context.config.defaultVisionProviderId),
            availableProviders = context.availableProviders.map { it.toLlm() },
        )
        if (onDelta == null) return llmClient.sendWithTools(request).content
        val reply = StringBuilder()
        llmClient.streamWithTools(request).collect { event ->
            when (event) {
                is LlmStreamEvent.TextDelta -> {
                    reply.append(event.text)
                    onDelta(event.text)
                }
                is LlmStreamEvent.Failed -> throw event.throwable
                is LlmStreamEvent.Completed, is LlmStreamEvent.ToolCallDelta -> Unit
            }
        }
        return reply.toString()
    }

    private fun ProviderProfile.toLlm() = LlmProviderProfile(id, name, baseUrl, model, apiKey)
}
