package com.elverel.android.model.plugin

/**
 * What one plugin execution hands back to the host.
 */
sealed interface PluginExecutionResult
