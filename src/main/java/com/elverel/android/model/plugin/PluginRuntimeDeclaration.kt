/*
 * A runtime declaration can only be built with the JsQuickJs wire value as its kind; any other
 * kind makes require throw IllegalArgumentException.
 */
package com.elverel.android.model.plugin

data class PluginRuntimeDeclaration(
    val kind: String,
    val bootstrap: String,
    val apiVersion: Int
) {
    init {
        require(kind == ExternalPluginRuntimeKind.JsQuickJs.wireValue) { "runtime.kind has unsupported value: $kind" }
    }
}
