/*
 * Describes one workspace file by relative path; size and modification time default to zero.
 */
package com.elverel.android.model.plugin

data class PluginWorkspaceFileEntry(
    val relativePath: String,
    val sizeBytes: Long = 0L,
    val lastModifiedAtEpochMillis: Long = 0L
)
