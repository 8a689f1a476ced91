package com.elverel.android.core.runtime.container

/** Starts and stops the container bridge service from the app's screens. */
interface RuntimeBridgeController {
    fun start(foreground: Boolean = true)

    fun stop()
}
