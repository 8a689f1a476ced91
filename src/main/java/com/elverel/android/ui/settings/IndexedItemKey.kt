/*
 * Maps an index to key(index, item at that index); out-of-range indexes throw.
 */
package com.elverel.android.ui.settings

internal class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any =
        key(index, items[index])
}
