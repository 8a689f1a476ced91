/*
 * Contract for data that can be summarized into a backup snapshot and restored from one,
 * identified by key.
 */
package com.elverel.android.core.backup

interface BackupParticipant {
    val key: String
    val displayName: String
    val coverage: BackupParticipantCoverage

    suspend fun snapshot(): BackupParticipantSnapshot

    suspend fun restore(snapshot: BackupParticipantSnapshot): BackupParticipantRestoreResult
}
