/*
 * Content-type function that returns null for every item it is given.
 */
package com.elverel.android.ui.plugin

internal object PluginConfigWorkspaceDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
