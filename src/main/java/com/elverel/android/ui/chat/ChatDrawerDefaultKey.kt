/*
 * Default key function that returns null for every item, whatever it holds.
 */
package com.elverel.android.ui.chat

internal object ChatDrawerDefaultKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
