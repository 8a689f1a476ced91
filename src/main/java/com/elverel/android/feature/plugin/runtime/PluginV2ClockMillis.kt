/*
 * Supplies the current wall-clock time in milliseconds as a callable function.
 */
package com.elverel.android.feature.plugin.runtime

internal object PluginV2ClockMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
