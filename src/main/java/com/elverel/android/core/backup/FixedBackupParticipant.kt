package com.elverel.android.core.backup

/**
 * A participant that only announces its part of the backup: its records travel in the app backup
 * file, so its snapshot and restore report the key alone.
 */
class FixedBackupParticipant(
    override val key: String,
    override val displayName: String,
    override val coverage: BackupParticipantCoverage,
) : BackupParticipant {
    override suspend fun snapshot() = BackupParticipantSnapshot(key)

    override suspend fun restore(snapshot: BackupParticipantSnapshot) = BackupParticipantRestoreResult(key)
}
