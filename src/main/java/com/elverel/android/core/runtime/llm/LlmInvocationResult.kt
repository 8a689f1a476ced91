/*
 * A model reply: its text, any tool calls, and why generation stopped.
 */
package com.elverel.android.core.runtime.llm

data class LlmInvocationResult(
    val content: String,
    val toolCalls: List<LlmToolCall> = emptyList(),
    val finishReason: String = "stop",
)
