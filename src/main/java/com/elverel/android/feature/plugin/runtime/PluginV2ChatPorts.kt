package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchOutcome
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.qq.domain.QqPluginExecutionPort
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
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

/** Tool-call rounds over the loaded plugins' tools and, for a scope, the host's tools, with the UsingLlmTool and LlmToolRespond hooks. */
class PluginV2LlmOrchestrator(private val engine: PluginV2DispatchEngine, private val hostTools: HostToolRegistry? = null) : RuntimeLlmOrchestratorPort {
    override suspend fun availableTools(scope: RuntimeToolScope?): List<PluginToolDescriptor> =
        engine.toolDescriptors() + (if (scope != null && hostTools != null) hostTools.descriptors(scope) else emptyList())

    override suspend fun runToolLoop(
        request: PluginProviderRequest,
        scope: RuntimeToolScope?,
        complete: suspend (PluginProviderRequest) -> PluginProviderMessage,
    ): PluginProviderMessage {
        val executor = if (scope != null && hostTools != null) hostTools.executor(scope, engine) else engine
        return PluginV2ToolLoopCoordinator(executor, engine).runLoop(request, complete).first
    }
}

/** An LLM's tool call as the tool loop takes it; the arguments are the call's JSON object. */
fun pluginToolCallOf(toolCallId: String?, toolName: String, argumentsJson: String): PluginLlmToolCall = PluginLlmToolCall(
    toolCallId, toolName, JSONObject(argumentsJson.ifBlank { "{}" }).toKotlinMap().filterValues { it != null }.mapValues { it.value!! },
)

/** The tool's input schema as the LLM request's parameters JSON. */
fun PluginToolDescriptor.parametersJson(): String = JSONObject(inputSchema.ifEmpty { mapOf("type" to "object") }).toString()
