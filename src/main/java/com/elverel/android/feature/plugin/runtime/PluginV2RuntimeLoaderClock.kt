package com.elverel.android.feature.plugin.runtime

// Default time source for the runtime loader.
internal object PluginV2RuntimeLoaderClock : () -> Long {
    /**
     * Wall-clock epoch milliseconds; values can jump backwards if the device clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
