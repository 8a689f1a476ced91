package com.elverel.android.feature.plugin.runtime

// Default provider that supplies no value.
internal object PluginV2NullCallbackC : () -> Nothing? {
    /**
     * Always null; the Nothing? return type allows no other value.
     */
    override fun invoke(): Nothing? = null
}
