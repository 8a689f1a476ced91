/*
 * Declares a tool offered to the model, with its parameter schema held as a JSON string.
 */
package com.elverel.android.core.runtime.llm

data class LlmToolDefinition(
    val name: String,
    val description: String,
    val parametersJson: String
)
