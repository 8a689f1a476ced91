/*
 * Logging sink with one method; noop gives a logger that discards every message.
 */
package com.elverel.android.core.common.logging

fun interface RuntimeLogger {
    fun append(message: String)

    companion object {
        fun noop(): RuntimeLogger = RuntimeLogger {}
    }
}
