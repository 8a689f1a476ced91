package com.elverel.android.model.plugin

/**
 * Plugin execution result carrying media items, empty by default.
 */
data class MediaResult(
    val items: List<PluginMediaItem> = emptyList()
) : PluginExecutionResult
