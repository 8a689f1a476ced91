/*
 * Runtime kinds an external plugin may declare, each with its wireValue string.
 */
package com.elverel.android.model.plugin

enum class ExternalPluginRuntimeKind(val wireValue: String) {
    JsQuickJs("js_quickjs"),
}
