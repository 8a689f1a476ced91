/*
 * Maps command or alias path keys to canonical keys, then to buckets.
 */
package com.elverel.android.feature.plugin.runtime

internal data class PluginV2CommandResolverIndex(
    val pathIndexByKey: Map<String, String>,
    val bucketByCanonicalKey: Map<String, PluginV2CommandBucket>,
)
