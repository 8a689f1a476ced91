/*
 * Describes one requested tool invocation; id is optional, and arguments stay as a raw string.
 */
package com.elverel.android.core.runtime.llm

data class LlmToolCall(
    val id: String? = null,
    val name: String,
    val arguments: String
)
