/*
 * Serializable value record of one plugin diagnostic; registration kind and key default to null
 * when omitted.
 */
package com.elverel.android.model.plugin

import java.io.Serializable

data class PluginV2CompilerDiagnostic(
    val severity: DiagnosticSeverity,
    val code: String,
    val message: String,
    val pluginId: String,
    val registrationKind: String? = null,
    val registrationKey: String? = null,
) : Serializable
