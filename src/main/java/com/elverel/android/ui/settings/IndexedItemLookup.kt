package com.elverel.android.ui.settings

internal class IndexedItemLookup(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An out-of-range index throws before null can be returned.
     */
    override fun invoke(
        index: Int,
    ): Any? {
        // No content type is given; the item is only read to check the index.
        items[index]
        return null
    }
}
