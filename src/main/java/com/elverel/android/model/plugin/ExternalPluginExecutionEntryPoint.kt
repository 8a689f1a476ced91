/*
 * Immutable value giving the runtime kind, path and entry symbol for an external plugin's
 * execution.
 */
package com.elverel.android.model.plugin

data class ExternalPluginExecutionEntryPoint(
    val runtimeKind: ExternalPluginRuntimeKind,
    val path: String,
    val entrySymbol: String
)
