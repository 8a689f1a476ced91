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
import java.util.concurrent.CancellationException
import javax.inject.Inject

/** A send-message rule sends its text as it is; every other action runs its prompt through the LLM first. */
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
        val text = if (rule.actionType == GeofenceActionType.SendMessage) {
            rule.actionPrompt
        } else {
            val region = rule.regions.firstOrNull { it.regionId == event.regionId }
            val place = region?.addressLabel?.ifBlank { region.label }.orEmpty().ifBlank { rule.name }
            generateScheduledReply(
                llmClientPort, botRepositoryPort, runtimeContextResolverPort, orchestrator,
                "${rule.actionPrompt}\n(${event.transition} $place)", rule.targetBotId,
                configRepositoryPort.resolveExistingId(rule.targetConfigProfileId.ifBlank { null }).orEmpty(), rule.targetProviderId,
            )
        }
        GeofenceActionResult(true, deliveryPort.deliver(rule, text))
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        runtimeLogger.append("Geofence action ${rule.ruleId} failed: ${error.message ?: error.javaClass.simpleName}")
        GeofenceActionResult(false, "", "action_failed", error.message ?: error.javaClass.simpleName)
    }
}
