/*
 * Pairs a media item's source with its resolved source, MIME type and alt text, with no defaults.
 */
package com.elverel.android.model.plugin

data class ResolvedExternalPluginMediaItem(
    val source: String,
    val resolvedSource: String,
    val mimeType: String,
    val altText: String
)
