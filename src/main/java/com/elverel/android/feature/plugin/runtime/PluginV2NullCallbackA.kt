package com.elverel.android.feature.plugin.runtime

// Default provider that supplies no value.
internal object PluginV2NullCallbackA : () -> Nothing? {
    /**
     * Typed Nothing?, so null is the only possible result.
     */
    override fun invoke(): Nothing? = null
}
