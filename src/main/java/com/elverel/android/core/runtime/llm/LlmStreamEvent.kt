/*
 * Represents one streamed model response as a sealed set of events: text pieces, tool-call
 * fragments, a completed result, or a failure.
 */
package com.elverel.android.core.runtime.llm

sealed interface LlmStreamEvent {
    data class TextDelta(val text: String) : LlmStreamEvent
    /**
     * Each fragment carries an index and a piece of the arguments text; name is nullable here.
     */
    data class ToolCallDelta(
        val index: Int,
        val name: String?,
        val argumentsFragment: String
    ) : LlmStreamEvent

    data class Completed(val result: LlmInvocationResult) : LlmStreamEvent
    data class Failed(val throwable: Throwable) : LlmStreamEvent
}
