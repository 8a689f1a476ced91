/*
 * One participant's restore outcome: its key and how many items came back, zero by default.
 */
package com.elverel.android.core.backup

data class BackupParticipantRestoreResult(
    val key: String,
    val restoredCount: Int = 0,
)
