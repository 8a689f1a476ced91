/*
 * Lists the three outcomes of a plugin runtime load: Loaded, Skipped or Failed.
 */
package com.elverel.android.feature.plugin.runtime

enum class PluginV2RuntimeLoadStatus {
    Loaded,
    Skipped,
    Failed
}
