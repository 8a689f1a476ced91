/*
 * One tool call's outcome: the error fields are filled on ERROR, and text holds the output on
 * SUCCESS.
 */
package com.elverel.android.feature.plugin.domain.runtime

enum class PluginToolResultStatus {
    SUCCESS,
    ERROR,
}

data class PluginToolResult(
    val toolCallId: String,
    val requestId: String,
    val toolName: String,
    val status: PluginToolResultStatus,
    val errorCode: String = "",
    val errorMessage: String = "",
    val text: String = "",
)
