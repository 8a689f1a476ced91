/*
 * Has the same fields as PluginRuntimeDeclaration but no kind check, so any kind string is
 * accepted.
 */
package com.elverel.android.model.plugin

data class PluginRuntimeDeclarationSnapshot(
    val kind: String,
    val bootstrap: String,
    val apiVersion: Int
)
