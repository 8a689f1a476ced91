/*
 * Summarizes a workspace's extracted directory and local package paths; the two presence flags are
 * separate fields, not computed from the paths, and source defaults to install_record.
 */
package com.elverel.android.model.plugin

data class PluginWorkspaceStateSummary(
    val source: String = "install_record",
    val extractedDir: String = "",
    val localPackagePath: String = "",
    val hasExtractedDir: Boolean = false,
    val hasLocalPackage: Boolean = false
)
