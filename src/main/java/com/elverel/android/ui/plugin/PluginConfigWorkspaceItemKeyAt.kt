/*
 * Maps a list index to its item's key by applying key to items[index]; an out-of-range index
 * throws.
 */
package com.elverel.android.ui.plugin

internal class PluginConfigWorkspaceItemKeyAt(
    private val key: (PluginConfigWorkspaceItem) -> Any,
    private val items: List<PluginConfigWorkspaceItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
