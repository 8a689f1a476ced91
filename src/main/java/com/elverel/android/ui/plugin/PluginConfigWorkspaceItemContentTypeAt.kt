/*
 * Maps a list index to its item's content type by applying contentType to items[index]; an
 * out-of-range index throws.
 */
package com.elverel.android.ui.plugin

internal class PluginConfigWorkspaceItemContentTypeAt(
    private val contentType: (PluginConfigWorkspaceItem) -> Any?,
    private val items: List<PluginConfigWorkspaceItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
