/*
 * Supplies the current wall-clock time in epoch milliseconds as a function object.
 */
package com.elverel.android.feature.plugin.data

internal object CurrentTimeProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
