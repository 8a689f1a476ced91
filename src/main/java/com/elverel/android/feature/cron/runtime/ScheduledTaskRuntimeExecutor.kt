package com.elverel.android.feature.cron.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.core.runtime.llm.LlmToolDefinition
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.plugin.runtime.parametersJson
import com.elverel.android.feature.plugin.runtime.pluginToolCallOf
import com.elverel.android.feature.plugin.runtime.toLlmMessage
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

/** How one run ended; errorCode is empty on success. */
data class ScheduledTaskExecution(
    val success: Boolean,
    val deliverySummary: String,
    val errorCode: String = "",
    val errorMessage: String = "",
)

/**
 * Runs a job's instruction through the LLM, with its target conversation's context when the config
 * includes it, and delivers the reply to the job's target.
 */
class ScheduledTaskRuntimeExecutor @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
    private val conversations: ConversationRepositoryPort,
) {
    suspend fun execute(job: CronJob, dependencies: ScheduledTaskRuntimeDependencies): ScheduledTaskExecution = try {
        val reply = generateScheduledReply(
            dependencies.llmClient, dependencies.botPort, dependencies.runtimeContextResolverPort, dependencies.orchestrator,
            job.instruction, job.botId, job.configProfileId, job.providerId, conversationContext(job, dependencies.botPort),
            platform = job.platform, conversationId = job.conversationId, personaId = job.personaId,
        )
        val summary = dependencies.deliveryPort.deliver(ScheduledMessageDelivery(job.platform, job.conversationId, job.botId, reply))
        runtimeLogger.append("Scheduled task ${job.jobId} delivered: $summary")
        ScheduledTaskExecution(true, summary)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        runtimeLogger.append("Scheduled task ${job.jobId} failed: ${error.message ?: error.javaClass.simpleName}")
        ScheduledTaskExecution(false, "", "execution_failed", error.message ?: error.javaClass.simpleName)
    }

    /** The context of the job's app session, or of the QQ session of one of its bot's accounts with the target ("group:<id>"). */
    private fun conversationContext(job: CronJob, botPort: BotRepositoryPort): String? {
        if (job.platform != CronJob.PlatformQq) return conversations.contextPreview(job.conversationId)
        val accounts = botPort.snapshotProfiles().filter { it.id == job.botId }.flatMap { it.boundQqUins }
        return accounts.firstNotNullOfOrNull { conversations.contextPreview("qq-$it-${job.conversationId.replace(':', '-')}") }
    }
}

/**
 * One LLM turn for an instruction with no chat around it: the config and provider come from the
 * given ids, else from the bot's, else the default config, whose prompt skills are the system prompt;
 * with tools on offer (plugins', the config's skills and MCP servers', the host's for the target
 * conversation on its platform) it runs in tool-call rounds through them, opened by [firstToolCall]
 * when one is given. The [conversationContext] goes along when the config includes it.
 */
suspend fun generateScheduledReply(
    llmClient: LlmClientPort,
    botPort: BotRepositoryPort,
    resolver: RuntimeContextResolverPort,
    orchestrator: RuntimeLlmOrchestratorPort,
    instruction: String,
    botId: String,
    configProfileId: String,
    providerId: String,
    conversationContext: String? = null,
    platform: String = CronJob.PlatformApp,
    conversationId: String = "",
    personaId: String = "",
    scheduledTask: Boolean = true,
    firstToolCall: PluginLlmToolCall? = null,
): String {
    val bot = botPort.snapshotProfiles().firstOrNull { it.id == botId }
    val configId = configProfileId.ifBlank { bot?.configProfileId.orEmpty() }.ifBlank { ConfigRepositoryPort.DEFAULT_CONFIG_ID }
    val context = resolver.resolve(configId, providerId.ifBlank { bot?.defaultProviderId.orEmpty() }.ifBlank { null })
    val provider = with(context.chatProvider) { LlmProviderProfile(id, name, baseUrl, model, apiKey) }
    val scope = RuntimeToolScope(
        conversationId, platform, bot?.id.orEmpty(), context.config.id, personaId.ifBlank { bot?.defaultPersonaId.orEmpty() },
        context.config.webSearchEnabled || firstToolCall != null, context.config.proactiveEnabled, scheduledTask,
    )
    val conversation = conversationContext?.takeIf { context.config.includeScheduledTaskConversationContext && it.isNotBlank() }
        ?.let { "Conversation so far:\n$it" }.orEmpty()
    val systemPrompt = orchestrator.withPromptSkills(context.config.id, conversation)
    val tools = orchestrator.availableTools(scope)
    if (tools.isEmpty() && firstToolCall == null) {
        return llmClient.sendWithTools(LlmInvocationRequest(provider, listOf(LlmMessage("user", instruction)), systemPrompt)).content
    }
    return orchestrator.runToolLoop(
        PluginProviderRequest(UUID.randomUUID().toString(), listOf(PluginProviderMessage("user", instruction)), tools, context.config.id), scope,
    ) { current ->
        // The host's own first call (a geofence rule's web search) opens the turn; the LLM answers on its result.
        if (firstToolCall != null && current.messages.size == 1) return@runToolLoop PluginProviderMessage("assistant", "", toolCalls = listOf(firstToolCall))
        val result = llmClient.sendWithTools(
            LlmInvocationRequest(
                provider, current.messages.map { it.toLlmMessage() }, systemPrompt,
                tools = tools.map { LlmToolDefinition(it.name, it.description, it.parametersJson()) },
            ),
        )
        PluginProviderMessage("assistant", result.content, toolCalls = result.toolCalls.map { pluginToolCallOf(it.id, it.name, it.arguments) })
    }.content
}
