/*
 * Holds the outcome of loading one plugin: its status, session ids, compiler diagnostics and
 * reason text. Session ids, diagnostics and reason are null or empty when not given.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.PluginV2CompilerDiagnostic

data class PluginV2RuntimeLoadResult(
    val pluginId: String,
    val status: PluginV2RuntimeLoadStatus,
    val sessionInstanceId: String? = null,
    val previousSessionInstanceId: String? = null,
    val diagnostics: List<PluginV2CompilerDiagnostic> = emptyList(),
    val reason: String = ""
)
