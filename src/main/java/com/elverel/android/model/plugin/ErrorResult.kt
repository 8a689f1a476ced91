/*
 * Plugin execution failure holding a message, with an optional code and a recoverable flag that
 * defaults to false.
 */
package com.elverel.android.model.plugin

data class ErrorResult(
    val message: String,
    val code: String = "",
    val recoverable: Boolean = false
) : PluginExecutionResult
