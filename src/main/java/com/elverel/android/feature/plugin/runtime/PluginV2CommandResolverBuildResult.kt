/*
 * Pairs a resolver, which is null after any Error diagnostic, with all diagnostics.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.PluginV2CompilerDiagnostic

data class PluginV2CommandResolverBuildResult(
    val resolver: PluginV2CommandResolver?,
    val diagnostics: List<PluginV2CompilerDiagnostic>,
)
