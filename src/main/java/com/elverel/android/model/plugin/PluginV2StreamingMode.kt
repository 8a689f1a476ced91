/*
 * Streaming modes, each paired with a snake_case wire string used for lookup.
 */
package com.elverel.android.model.plugin

enum class PluginV2StreamingMode(val wireValue: String) {
    NON_STREAM("non_stream"),
    PSEUDO_STREAM("pseudo_stream"),
    NATIVE_STREAM("native_stream");

    companion object {
        /**
         * Unrecognized or differently-cased strings return null.
         */
        fun fromWireValue(value: String): PluginV2StreamingMode? {
            return entries.firstOrNull { it.wireValue == value }
        }
    }
}
