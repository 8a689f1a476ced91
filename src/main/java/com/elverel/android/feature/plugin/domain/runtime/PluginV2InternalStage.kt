package com.elverel.android.feature.plugin.domain.runtime

import com.elverel.android.model.plugin.PluginV2LlmStage

/**
 * The runtime's own key for an LLM hook stage; each wire stage maps to one.
 */
enum class PluginV2InternalStage(val wireStage: PluginV2LlmStage) {
    LlmWaiting(PluginV2LlmStage.LlmWaiting),
    LlmRequest(PluginV2LlmStage.LlmRequest),
    LlmResponse(PluginV2LlmStage.LlmResponse),
    UsingLlmTool(PluginV2LlmStage.UsingLlmTool),
    ToolExecution(PluginV2LlmStage.ToolExecution),
    LlmToolRespond(PluginV2LlmStage.LlmToolRespond),
    ResultDecorating(PluginV2LlmStage.ResultDecorating),
    AfterMessageSent(PluginV2LlmStage.AfterMessageSent),
}
