/*
 * One participant's backup summary: key, record count, and whether files exist; the defaults
 * describe an empty one.
 */
package com.elverel.android.core.backup

data class BackupParticipantSnapshot(
    val key: String,
    val recordCount: Int = 0,
    val hasFiles: Boolean = false,
)
