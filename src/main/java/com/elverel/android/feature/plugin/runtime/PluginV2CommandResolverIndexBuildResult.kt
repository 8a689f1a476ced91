/*
 * Carries the built index together with the diagnostics from merging the handler registries.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.PluginV2CompilerDiagnostic

internal data class PluginV2CommandResolverIndexBuildResult(
    val index: PluginV2CommandResolverIndex,
    val diagnostics: List<PluginV2CompilerDiagnostic>,
)
