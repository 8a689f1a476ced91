/*
 * Exposes System.currentTimeMillis as a singleton () -> Long clock function.
 */
package com.elverel.android.feature.plugin.runtime

object CurrentTimeMillisProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
