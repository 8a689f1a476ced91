/*
 * A plugin media item: its source string and a MIME type, empty by default.
 */
package com.elverel.android.model.plugin

data class PluginMediaItem(
    val source: String,
    val mimeType: String = "",
)
