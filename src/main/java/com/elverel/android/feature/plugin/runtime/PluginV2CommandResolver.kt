/*
 * Resolves typed command text to a plugin command bucket, using an index built from handler
 * registries. The public constructor and build both call buildIndex. The constructor throws when
 * any diagnostic has Error severity, while build returns a null resolver along with the
 * diagnostics. resolve tokenizes the text, then tries token prefixes through the path-key map to a
 * canonical key, and then to its bucket.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.model.plugin.DiagnosticSeverity

class PluginV2CommandResolver private constructor(
    private val index: PluginV2CommandResolverIndex,
) {
    /**
     * Throws IllegalArgumentException with the first Error diagnostic's message; use build to get
     * the diagnostics without throwing.
     */
    constructor(registries: Collection<PluginV2HandlerRegistry> = emptyList()) : this(
        kotlin.run {
            val build = buildIndex(registries)
            val firstError = build.diagnostics.firstOrNull { it.severity == DiagnosticSeverity.Error }
            require(firstError == null) { firstError?.message ?: "Plugin v2 command resolver build failed." }
            build.index
        },
    )

    fun resolve(workingText: String): PluginV2CommandResolution? {
        val tokens = tokenize(workingText)
        if (tokens.isEmpty()) return null

        // Longest matching token prefix wins.
        for (length in tokens.size downTo 1) {
            val prefixTokens = tokens.take(length)
            val pathKey = toCommandPathKey(prefixTokens)
            val canonicalKey = index.pathIndexByKey[pathKey] ?: continue
            val bucket = index.bucketByCanonicalKey[canonicalKey] ?: continue
            return PluginV2CommandResolution(
                bucket = bucket,
                matchedPathText = toCommandPathText(prefixTokens),
                argsText = toCommandPathText(tokens.drop(length)),
                matchedPath = bucket.commandPath,
            )
        }

        return null
    }

    companion object {
        fun build(registries: Collection<PluginV2HandlerRegistry>): PluginV2CommandResolverBuildResult {
            val build = buildIndex(registries)
            val firstError = build.diagnostics.firstOrNull { it.severity == DiagnosticSeverity.Error }
            return if (firstError == null) {
                PluginV2CommandResolverBuildResult(
                    resolver = PluginV2CommandResolver(build.index),
                    diagnostics = build.diagnostics,
                )
            } else {
                PluginV2CommandResolverBuildResult(
                    resolver = null,
                    diagnostics = build.diagnostics,
                )
            }
        }
    }
}
