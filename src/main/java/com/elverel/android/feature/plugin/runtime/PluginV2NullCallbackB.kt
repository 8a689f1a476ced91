package com.elverel.android.feature.plugin.runtime

// Default provider that supplies no value.
internal object PluginV2NullCallbackB : () -> Nothing? {
    /**
     * Return type Nothing? admits only null, so callers always receive null.
     */
    override fun invoke(): Nothing? = null
}
