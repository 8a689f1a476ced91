package com.elverel.android.feature.plugin.domain.runtime

import com.elverel.android.model.plugin.ExternalPluginHostActionAvailability
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginHostAction

// The plugin runtime's ports as the app chat holds them. The v2 plugin runtime implements them and
// gives them their members; the chat only hands them on.

/** The plugin runtime the app chat dispatches its hooks and commands to. */
interface AppChatPluginRuntime : AppChatLlmPipelineRuntime

/**
 * Whom an LLM turn runs for, so the host's own tools can be offered and answer: the conversation on
 * its platform, its bot, config and persona, the config's web search and proactive switches, and
 * whether the turn is a scheduled run.
 */
data class RuntimeToolScope(
    val conversationId: String,
    val platform: String = "app",
    val botId: String = "",
    val configProfileId: String = "",
    val personaId: String = "",
    val webSearchEnabled: Boolean = false,
    val proactiveEnabled: Boolean = false,
    val scheduledTask: Boolean = false,
)

/** Runs an LLM turn with plugin tools (tool-call rounds) for the runtimes that offer tools. */
interface RuntimeLlmOrchestratorPort {
    /** The plugin tools an LLM request may offer now. */
    fun availableTools(): List<PluginToolDescriptor>

    /** The tools of a turn under [configId]: the plugin tools, then those of the config's active tool skills and MCP servers. */
    suspend fun availableTools(configId: String): List<PluginToolDescriptor> = availableTools()

    /** The tools of a turn for [scope]: those under its config, then the host's tools the scope is offered. */
    suspend fun availableTools(scope: RuntimeToolScope): List<PluginToolDescriptor> = availableTools(scope.configProfileId)

    /** [systemPrompt] followed by the config's active prompt skills. */
    suspend fun withPromptSkills(configId: String, systemPrompt: String): String = systemPrompt

    /**
     * Asks [complete] until it answers without tool calls; each tool call runs through the tools of the
     * request's config resources, the host's tools for [scope], else the plugin tools.
     */
    suspend fun runToolLoop(
        request: PluginProviderRequest,
        scope: RuntimeToolScope? = null,
        complete: suspend (PluginProviderRequest) -> PluginProviderMessage,
    ): PluginProviderMessage

    /** Whether a plugin hooks the LLM turn; its turns then run through [runToolLoop], where the hooks run. */
    fun hasLlmHooks(): Boolean = false

    /** Runs the plugins' hooks of [stage] over [text]; the text a hook returns replaces it. */
    suspend fun runLlmHooks(stage: PluginV2InternalStage, text: String, payload: Map<String, Any?> = emptyMap()): String = text
}

/** The host capabilities (messages, LLM, network) a plugin may call. */
interface PluginHostCapabilityGateway {
    fun availability(pluginId: String, action: PluginHostAction): ExternalPluginHostActionAvailability

    suspend fun execute(pluginId: String, request: HostActionRequest): PluginExecutionResult
}

/** Builds the host capability gateway of one conversation's runtime from the host actions that runtime can carry out. */
interface PluginHostCapabilityGatewayFactory {
    fun create(handlers: Map<PluginHostAction, suspend (HostActionRequest) -> PluginExecutionResult>): PluginHostCapabilityGateway
}

/** Hands a chat message to the v2 plugins' message handlers. */
interface PluginV2MessageDispatchPort {
    /** With [commandStage], a leading "/command" goes to its command handlers first. */
    fun dispatchMessage(
        conversationId: String,
        text: String,
        platformAdapterType: String = "app",
        commandStage: Boolean = true,
    ): PluginV2MessageDispatchOutcome
}

/** The plugins' reply texts, and whether a plugin command took the message. */
data class PluginV2MessageDispatchOutcome(val replies: List<String>, val commandHandled: Boolean)
