/*
 * Wraps a single plugin card schema as a successful plugin execution result.
 */
package com.elverel.android.model.plugin

data class CardResult(
    val card: PluginCardSchema
) : PluginExecutionResult
