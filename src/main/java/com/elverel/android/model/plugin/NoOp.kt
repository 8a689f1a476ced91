package com.elverel.android.model.plugin

/**
 * Plugin execution result for doing nothing; the reason stays empty unless one is given.
 */
data class NoOp(
    val reason: String = ""
) : PluginExecutionResult
