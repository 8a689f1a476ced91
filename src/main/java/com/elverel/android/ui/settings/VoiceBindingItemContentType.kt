package com.elverel.android.ui.settings

// Default per-item selector for lazy list items: always yields no value.
internal object VoiceBindingItemContentType : Function1<Any?, Nothing?> {
    /**
     * Stateless singleton, so one shared instance serves every list item.
     */
    override fun invoke(it: Any?): Nothing? = null
}
