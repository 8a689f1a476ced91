/*
 * Maps a list index to its item's content type using the supplied function.
 */
package com.elverel.android.ui.chat

internal class ChatDrawerContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
