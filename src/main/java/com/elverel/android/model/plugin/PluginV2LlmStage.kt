/*
 * LLM stage enum where each entry carries a snake_case wire string.
 */
package com.elverel.android.model.plugin

enum class PluginV2LlmStage(val wireValue: String) {
    LlmWaiting("llm_waiting"),
    LlmRequest("llm_request"),
    LlmResponse("llm_response"),
    UsingLlmTool("using_llm_tool"),
    ToolExecution("tool_execution"),
    LlmToolRespond("llm_tool_respond"),
    ResultDecorating("result_decorating"),
    AfterMessageSent("after_message_sent");

    companion object {
        /**
         * Case-sensitive exact match; any unmatched string returns null instead of throwing.
         */
        fun fromWireValue(value: String): PluginV2LlmStage? {
            return entries.firstOrNull { it.wireValue == value }
        }
    }
}
