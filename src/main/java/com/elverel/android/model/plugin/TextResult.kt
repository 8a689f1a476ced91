/*
 * A plugin execution result that holds text, with markdown off and an empty title by default.
 */
package com.elverel.android.model.plugin

data class TextResult(
    val text: String,
    val markdown: Boolean = false,
    val displayTitle: String = "",
) : PluginExecutionResult
