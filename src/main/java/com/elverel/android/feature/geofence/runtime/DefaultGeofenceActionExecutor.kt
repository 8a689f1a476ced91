/*
 * Turns a triggered geofence rule into its effect and reports it as a GeofenceActionResult.
 * execute first works out a place name for the region and a search topic, then branches on the
 * action type: plain delivery, a host notification, or an LLM reply that the delivery port then
 * sends. Every exception except cancellation becomes a failed result with code action_failed, so
 * an ordinary failure reaches the caller as a result, not a throw.
 */
package com.elverel.android.feature.geofence.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.cron.runtime.generateScheduledReply
import com.elverel.android.feature.geofence.domain.model.GeofenceActionType
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofenceActionExecutorPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceActionResult
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMessageDeliveryPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEvent
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.runtime.HOST_TOOL_OWNER
import com.elverel.android.feature.plugin.runtime.HostBuiltinToolHandlersFactory
import com.elverel.android.feature.plugin.runtime.pluginToolCallOf
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginHostAction
import com.elverel.android.model.plugin.TextResult
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.json.JSONObject

/**
 * A send-message rule sends its text as it is; a host-capability rule notifies through the host
 * capability gateway; weather-forecast and news-digest rules search the web first (the web_search
 * tool with its weather or news guidance); an agent prompt is one LLM turn with tools.
 */
class DefaultGeofenceActionExecutor @Inject constructor(
    private val deliveryPort: GeofenceMessageDeliveryPort,
    private val botRepositoryPort: BotRepositoryPort,
    private val configRepositoryPort: ConfigRepositoryPort,
    private val runtimeContextResolverPort: RuntimeContextResolverPort,
    private val llmClientPort: LlmClientPort,
    private val orchestrator: RuntimeLlmOrchestratorPort,
    private val appChatPluginRuntime: AppChatPluginRuntime,
    private val hostCapabilityGateway: PluginHostCapabilityGateway,
    private val runtimeLogger: RuntimeLogger,
) : GeofenceActionExecutorPort {
    override suspend fun execute(rule: GeofenceRule, event: GeofenceTransitionEvent): GeofenceActionResult = try {
        val region = rule.regions.firstOrNull { it.regionId == event.regionId }
        // The place falls back step by step: the region's address label, then its label, then the
        // rule name. A region with a blank address label and label "Office" gives "Office", and an
        // unknown regionId gives the rule name.
        val place = region?.addressLabel?.ifBlank { region.label }.orEmpty().ifBlank { rule.name }
        // Only weather and news rules get a topic. A null topic later means no web search is
        // forced before the LLM turn.
        val topic = when (rule.actionType) {
            GeofenceActionType.WeatherForecast -> "weather"
            GeofenceActionType.NewsDigest -> "news"
            else -> null
        }
        when (rule.actionType) {
            // The prompt text is delivered unchanged, and success is reported with whatever the
            // delivery port returns as the summary.
            GeofenceActionType.SendMessage -> GeofenceActionResult(true, deliveryPort.deliver(rule, rule.actionPrompt))
            // The notification's title is the rule name and its text carries the place: prompt
            // "Take keys" at "Home" gives "Take keys (Home)". An ErrorResult keeps the gateway's
            // code and message. Any other result counts as success, with text taken only from a
            // TextResult.
            GeofenceActionType.HostCapability -> when (
                val result = hostCapabilityGateway.execute(
                    HOST_TOOL_OWNER, HostActionRequest(PluginHostAction.SendNotification, rule.name, mapOf("text" to "${rule.actionPrompt} ($place)")),
                )
            ) {
                is ErrorResult -> GeofenceActionResult(false, "", result.code, result.message)
                else -> GeofenceActionResult(true, (result as? TextResult)?.text.orEmpty())
            }
            else -> {
                // The query joins place and prompt, trimmed so a blank prompt leaves no trailing
                // space. The built call is passed as the first tool call of the LLM turn.
                val search = topic?.let {
                    pluginToolCallOf(null, HostBuiltinToolHandlersFactory.WEB_SEARCH, JSONObject().put("query", "$place ${rule.actionPrompt}".trim()).put("topic", it).toString())
                }
                // The prompt gains a second line with the transition and place in parentheses. A
                // blank config id becomes null before resolveExistingId, and an id it cannot
                // resolve becomes an empty string.
                val text = generateScheduledReply(
                    llmClientPort, botRepositoryPort, runtimeContextResolverPort, orchestrator,
                    "${rule.actionPrompt}\n(${event.transition} $place)", rule.targetBotId,
                    configRepositoryPort.resolveExistingId(rule.targetConfigProfileId.ifBlank { null }).orEmpty(), rule.targetProviderId,
                    platform = rule.targetPlatform, conversationId = rule.targetConversationId, personaId = rule.targetPersonaId,
                    scheduledTask = false, firstToolCall = search,
                )
                // The generated text is delivered like a send-message rule, and success does not
                // depend on what the delivery port returns.
                GeofenceActionResult(true, deliveryPort.deliver(rule, text))
            }
        }
    } catch (error: Exception) {
        // Cancellation is rethrown so a cancelled coroutine stops, instead of being recorded as a
        // failed action.
        if (error is CancellationException) throw error
        runtimeLogger.append("Geofence action ${rule.ruleId} failed: ${error.message ?: error.javaClass.simpleName}")
        // With no exception message, the class name stands in for both the log line and the error
        // message.
        GeofenceActionResult(false, "", "action_failed", error.message ?: error.javaClass.simpleName)
    }
}
