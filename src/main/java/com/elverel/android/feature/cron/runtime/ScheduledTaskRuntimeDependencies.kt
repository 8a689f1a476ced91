package com.elverel.android.feature.cron.runtime

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.plugin.domain.runtime.AppChatLlmPipelineRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort

/**
 * 定时任务运行时依赖集合。
 * 该入口只聚合执行所需的能力，不承载实际业务决策。
 */
data class ScheduledTaskRuntimeDependencies(
    val llmClient: LlmClientPort,
    val botPort: BotRepositoryPort,
    val orchestrator: RuntimeLlmOrchestratorPort,
    val runtimeContextResolverPort: RuntimeContextResolverPort,
    val deliveryPort: ScheduledMessageDeliveryPort,
    val appChatPluginRuntime: AppChatLlmPipelineRuntime,
    val hostCapabilityGateway: PluginHostCapabilityGateway
)
