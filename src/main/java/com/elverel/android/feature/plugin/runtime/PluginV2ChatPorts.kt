package com.elverel.android.feature.plugin.runtime

import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchOutcome
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.qq.domain.QqPluginExecutionPort
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.resource.runtime.ConfigResourceTools
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/** The chat and QQ runtimes' way into the dispatch engine; their callers are not suspending, so it waits here. */
class PluginV2MessageDispatchAdapter(private val engine: PluginV2DispatchEngine) : PluginV2MessageDispatchPort {
    override fun dispatchMessage(conversationId: String, text: String, platformAdapterType: String, commandStage: Boolean): PluginV2MessageDispatchOutcome {
        val body = if (commandStage) text else text.trimStart().removePrefix("/")
        val result = runBlocking { engine.dispatchMessage(PluginV2MessageEvent(conversationId, body, platformAdapterType = platformAdapterType)) }
        return PluginV2MessageDispatchOutcome(result.replies.map { it.text }, result.commandHandled)
    }
}

/** A QQ message to the v2 plugins in its QQ session: the plugins' replies, joined, answer it instead of the LLM. */
class PluginV2QqExecutionAdapter @Inject constructor(private val dispatchPort: PluginV2MessageDispatchPort) : QqPluginExecutionPort {
    override suspend fun execute(botId: String, sessionId: String, message: QqIncomingMessage): String? =
        dispatchPort.dispatchMessage(sessionId, message.text, platformAdapterType = "qq").replies.takeIf { it.isNotEmpty() }?.joinToString("\n")
}

/**
 * Tool-call rounds over the loaded plugins' tools, the tools of the config's active resources and,
 * for a scope, the host's tools, with the plugins' LLM hooks.
 */
class PluginV2LlmOrchestrator(
    private val engine: PluginV2DispatchEngine,
    private val resources: ConfigResourceTools? = null,
    private val hostTools: HostToolRegistry? = null,
) : RuntimeLlmOrchestratorPort {
    override fun availableTools(): List<PluginToolDescriptor> = engine.toolDescriptors()

    override suspend fun availableTools(scope: RuntimeToolScope): List<PluginToolDescriptor> =
        availableTools(scope.configProfileId) + hostTools?.descriptors(scope).orEmpty()

    override suspend fun availableTools(configId: String): List<PluginToolDescriptor> =
        availableTools() + resources?.descriptors(configId).orEmpty().map { PluginToolDescriptor(it.ownerId, it.name, it.description, it.inputSchema) }

    override suspend fun withPromptSkills(configId: String, systemPrompt: String): String =
        resources?.withPromptSkills(configId, systemPrompt) ?: systemPrompt

    override suspend fun runToolLoop(
        request: PluginProviderRequest,
        scope: RuntimeToolScope?,
        complete: suspend (PluginProviderRequest) -> PluginProviderMessage,
    ): PluginProviderMessage {
        val pluginTools = if (resources == null || request.configProfileId.isEmpty()) {
            engine
        } else {
            object : PluginV2ToolExecutor {
                override suspend fun execute(args: PluginToolArgs) = resources.execute(request.configProfileId, args) ?: engine.execute(args)
            }
        }
        val executor = if (scope != null && hostTools != null) hostTools.executor(scope, pluginTools) else pluginTools
        return PluginV2ToolLoopCoordinator(executor, engine).runLoop(request, complete).first
    }

    override fun hasLlmHooks(): Boolean = engine.hasLlmHooks()

    override suspend fun runLlmHooks(stage: PluginV2InternalStage, text: String, payload: Map<String, Any?>): String =
        engine.dispatchLlmTextHooks(stage, text, payload)
}

/** An LLM's tool call as the tool loop takes it; the arguments are the call's JSON object. */
fun pluginToolCallOf(toolCallId: String?, toolName: String, argumentsJson: String): PluginLlmToolCall = PluginLlmToolCall(
    toolCallId, toolName, JSONObject(argumentsJson.ifBlank { "{}" }).toKotlinMap().filterValues { it != null }.mapValues { it.value!! },
)

/** A tool loop message as the LLM client takes it, with the tool calls it made or the call it answers. */
fun PluginProviderMessage.toLlmMessage(): LlmMessage = LlmMessage(role, content, toolCallId = toolCallId, toolCalls = llmToolCalls())

fun PluginProviderMessage.llmToolCalls(): List<LlmToolCall> =
    toolCalls.map { LlmToolCall(it.normalizedToolCallId, it.normalizedToolName, JSONObject(it.normalizedArguments).toString()) }

/** The tool's input schema as the LLM request's parameters JSON. */
fun PluginToolDescriptor.parametersJson(): String = JSONObject(inputSchema.ifEmpty { mapOf("type" to "object") }).toString()
