/*
 * Turns a QQ conversation into an LLM call and returns the reply text. invoke builds one request
 * from the runtime context, with the system prompt extended by the orchestrator's prompt skills.
 * When the scope has tools or hooks are loaded, the orchestrator drives tool-call rounds and calls
 * back once per round to send the current messages with tools, and the final text reaches onDelta
 * in one piece. Otherwise it makes a single call, or a stream whose text deltas are both forwarded
 * and collected. summarize folds older turns into one system turn, using the compress provider.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.core.runtime.llm.LlmRuntimeConfig
import com.elverel.android.core.runtime.llm.LlmStreamEvent
import com.elverel.android.core.runtime.llm.LlmToolDefinition
import com.elverel.android.feature.config.domain.DEFAULT_COMPRESS_INSTRUCTION
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.plugin.runtime.parametersJson
import com.elverel.android.feature.plugin.runtime.pluginToolCallOf
import com.elverel.android.feature.plugin.runtime.toLlmMessage
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.QqConversationTurn

import java.util.UUID

import javax.inject.Inject

/**
 * Calls the chat provider of a QQ reply through the LLM client: whole, or streamed when [onDelta]
 * is given, which then gets each text delta as it arrives; with plugin tools or LLM hooks loaded, in
 * tool-call rounds through the plugins as the app chat does. Returns the whole reply.
 */
class QqProviderInvoker @Inject constructor(
    private val llmClient: LlmClientPort,
) {
    suspend fun invoke(
        context: RuntimeContext,
        history: List<QqConversationTurn>,
        systemPrompt: String,
        onDelta: (suspend (String) -> Unit)?,
        orchestrator: RuntimeLlmOrchestratorPort,
        scope: RuntimeToolScope,
    ): String {
        // This base request is reused in the tool loop through copy, which replaces only messages,
        // system prompt and tools.
        val request = LlmInvocationRequest(
            provider = context.chatProvider.toLlm(),
            messages = history.map { LlmMessage(it.role, it.content) },
            systemPrompt = orchestrator.withPromptSkills(context.config.id, systemPrompt),
            config = LlmRuntimeConfig(context.config.id, context.config.imageCaptionTextEnabled, context.config.defaultVisionProviderId, context.config.imageCaptionPrompt),
            availableProviders = context.availableProviders.map { it.toLlm() },
        )
        // The tools offered depend on the scope's chat, bot, config, persona and the web search
        // and proactive flags.
        val tools = orchestrator.availableTools(scope)
        if (tools.isNotEmpty() || orchestrator.hasLlmHooks()) {
            // Each invocation gets a fresh random request id. The loop starts from the history and
            // the skill-extended prompt.
            return orchestrator.runToolLoop(
                PluginProviderRequest(UUID.randomUUID().toString(), history.map { PluginProviderMessage(it.role, it.content) }, tools, context.config.id, request.systemPrompt), scope,
            ) { current ->
                val result = llmClient.sendWithTools(
                    request.copy(
                        messages = current.messages.map { it.toLlmMessage() },
                        systemPrompt = current.systemPrompt,
                        tools = tools.map { LlmToolDefinition(it.name, it.description, it.parametersJson()) },
                    ),
                )
                // The assistant message carries the model's tool calls, so the orchestrator can
                // run them and start another round.
                PluginProviderMessage("assistant", result.content, toolCalls = result.toolCalls.map { pluginToolCallOf(it.id, it.name, it.arguments) })
            }.content.also { onDelta?.invoke(it) }
        }
        // Without a delta callback, one non-streamed call returns the whole reply.
        if (onDelta == null) return llmClient.sendWithTools(request).content
        val reply = StringBuilder()
        // ToolCallDelta events are ignored here because no tools are sent on this path. A Failed
        // event rethrows its cause, ending the collection.
        llmClient.streamWithTools(request).collect { event ->
            when (event) {
                is LlmStreamEvent.TextDelta -> {
                    reply.append(event.text)
                    // Each delta goes to the callback as soon as it is appended, so the callback
                    // sees text in arrival order.
                    onDelta(event.text)
                }
                is LlmStreamEvent.Failed -> throw event.throwable
                is LlmStreamEvent.Completed, is LlmStreamEvent.ToolCallDelta -> Unit
            }
        }
        return reply.toString()
    }

    /** The older turns of a long conversation as one summary, from the config's compress provider (else the chat provider). */
    suspend fun summarize(context: RuntimeContext, older: List<QqConversationTurn>): QqConversationTurn {
        // The compress provider is chosen by id among the available providers. With no match, the
        // chat provider summarizes.
        val provider = context.availableProviders.firstOrNull { it.id == context.config.llmCompressProviderId } ?: context.chatProvider
        // Turns become "role: content" lines. For example, user "hi" and assistant "hello" give
        // "user: hi\nassistant: hello".
        val transcript = older.joinToString("\n") { "${it.role}: ${it.content}" }
        val request = LlmInvocationRequest(
            provider.toLlm(), listOf(LlmMessage("user", transcript)), context.config.llmCompressInstruction.ifBlank { DEFAULT_COMPRESS_INSTRUCTION },
        )
        // The summary is returned as a system turn, to stand in for the older turns it replaces.
        return QqConversationTurn("system", llmClient.sendWithTools(request).content)
    }

    /**
     * Only id, name, base URL, model and API key carry over to the LLM profile.
     */
    private fun ProviderProfile.toLlm() = LlmProviderProfile(id, name, baseUrl, model, apiKey)
}
