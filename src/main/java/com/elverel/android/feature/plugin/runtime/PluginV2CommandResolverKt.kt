/*
 * Builds the resolver's lookup index from merged handler registries, and splits input text into
 * tokens separated by whitespace. Merge diagnostics pass through unchanged.
 */
@file:JvmName("PluginV2CommandResolverKt")

package com.elverel.android.feature.plugin.runtime

internal fun buildIndex(registries: Collection<PluginV2HandlerRegistry>): PluginV2CommandResolverIndexBuildResult {
    val merge = mergeCommandRegistries(registries)
    val diagnostics = merge.diagnostics.toMutableList()
    val commandRegistry = merge.commandRegistry
    val pathIndex = linkedMapOf<String, String>()
    val bucketByCanonicalKey = linkedMapOf<String, PluginV2CommandBucket>()
    // With no merged registry the index is empty, but the diagnostics are still returned.
    commandRegistry?.commandBuckets.orEmpty().forEach { bucket ->
        pathIndex[bucket.commandPathKey] = bucket.commandPathKey
        bucket.aliasPaths.forEach { alias ->
            pathIndex[toCommandPathKey(alias)] = bucket.commandPathKey
        }
        bucketByCanonicalKey[bucket.commandPathKey] = bucket
    }
    return PluginV2CommandResolverIndexBuildResult(
        index = PluginV2CommandResolverIndex(
            pathIndexByKey = pathIndex.toMap(),
            bucketByCanonicalKey = bucketByCanonicalKey.toMap(),
        ),
        diagnostics = diagnostics.toList(),
    )
}

/**
 * Blank input yields an empty list, so resolve returns null.
 */
internal fun tokenize(workingText: String): List<String> =
    workingText.trim()
        .split(Regex("\\s+"))
        .map { it.trim() }
        .filter { it.isNotBlank() }
