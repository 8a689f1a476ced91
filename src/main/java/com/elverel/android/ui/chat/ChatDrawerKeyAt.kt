/*
 * Maps a list index to a non-null key computed from that item.
 */
package com.elverel.android.ui.chat

internal class ChatDrawerKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = key(items[it])
}
