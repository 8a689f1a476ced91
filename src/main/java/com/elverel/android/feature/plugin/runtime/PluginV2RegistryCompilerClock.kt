package com.elverel.android.feature.plugin.runtime

// Default time source for the registry compiler.
internal object PluginV2RegistryCompilerClock : () -> Long {
    /**
     * Wall-clock epoch milliseconds; values can jump backwards if the device clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
