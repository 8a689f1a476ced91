package com.elverel.android.feature.plugin.runtime

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.cron.runtime.generateScheduledReply
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException

/**
 * The agents the loaded plugins register (`host.registerAgent({key, description, llm}, fn)`), which
 * agent each conversation has started, and the runner of `agent.run`: the agent's handler gets
 * `{key, input, limits}`; when its registration asks for the LLM (`llm: true`) the handler's answer is
 * the instruction of an LLM turn through the orchestrator, whose reply answers.
 */
@Singleton
class PluginV2AgentRegistry(
    private val store: PluginV2ActiveRuntimeStore,
    private val engine: PluginV2DispatchEngine,
    private val llmTurn: suspend (String) -> String,
) : PluginV2AgentInvoker {
    @Inject
    constructor(
        store: PluginV2ActiveRuntimeStore,
        engine: PluginV2DispatchEngine,
        orchestrator: RuntimeLlmOrchestratorPort,
        llmClient: LlmClientPort,
        botPort: BotRepositoryPort,
        resolver: RuntimeContextResolverPort,
    ) : this(store, engine, { generateScheduledReply(llmClient, botPort, resolver, orchestrator, it, "", "", "") })

    private val started = ConcurrentHashMap<String, String>()

    /** The loaded plugins' agents; a key names the first of them that registered it. */
    fun agents(): List<AgentRawRegistration> = store.snapshot().registries.flatMap { it.agents }

    fun find(key: String): AgentRawRegistration? = agents().firstOrNull { it.registrationKey == key }

    /** The agent started in the conversation, while its plugin stays loaded. */
    fun current(conversationId: String): AgentRawRegistration? = started[conversationId]?.let(::find)

    /** Starts the named agent in the conversation; null when no loaded plugin registers it. */
    fun start(conversationId: String, key: String): AgentRawRegistration? = find(key)?.also { started[conversationId] = key }

    /** Stops the conversation's agent (only if it is the named one, when a key is given); answers the stopped key. */
    fun stop(conversationId: String, key: String? = null): String? =
        started[conversationId]?.takeIf { key == null || it == key }?.also { started.remove(conversationId) }

    override suspend fun invoke(request: PluginV2AgentInvocationRequest): PluginV2HostApiResult {
        val agent = find(request.key) ?: return PluginV2HostApiResult.failure("agent_not_found", "No loaded plugin registers agent ${request.key}.")
        val own = store.snapshot().activeRuntimeEntriesByPluginId[agent.pluginId]?.session?.sessionInstanceId == request.context.sessionInstanceId
        if (own && request.limits[AGENT_FINISH] == true) return answer(agent, request.input)
        val event = mapOf("key" to request.key, "input" to request.input, "limits" to request.limits)
        if (own) return PluginV2HostApiResult.success(mapOf("ownAgentToken" to agent.callbackToken.value, "event" to event))
        val reply = engine.dispatchAgent(agent, event)?.replies?.firstOrNull()?.text
            ?: return PluginV2HostApiResult.failure("agent_failed", "Agent ${request.key} gave no answer.")
        return answer(agent, reply)
    }

    private suspend fun answer(agent: AgentRawRegistration, text: String): PluginV2HostApiResult {
        if (agent.metadata.values["llm"] != "true") return PluginV2HostApiResult.success(text)
        return try {
            PluginV2HostApiResult.success(llmTurn(text))
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (failure: Exception) {
            PluginV2HostApiResult.failure("agent_failed", failure.message ?: failure.toString())
        }
    }

    companion object {
        /** The limits flag of the host call that finishes a run of the caller's own agent with the handler's answer as input. */
        const val AGENT_FINISH = "agentFinish"
    }
}
