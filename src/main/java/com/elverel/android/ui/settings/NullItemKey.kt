package com.elverel.android.ui.settings

// Default item content type: every item yields null.
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so all items share one content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
