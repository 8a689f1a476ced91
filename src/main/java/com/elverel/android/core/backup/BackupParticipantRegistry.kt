/*
 * Holds backup participants ordered by key, rejects duplicate keys when built, and can narrow the
 * list to those with SUPPORTED coverage.
 */
package com.elverel.android.core.backup

class BackupParticipantRegistry(
    participants: Set<BackupParticipant>,
) {
    val participants: List<BackupParticipant> = participants.sortedBy { it.key }

    init {
        val duplicateKeys =
            participants
                .groupingBy { it.key }
                .eachCount()
                .filterValues { it > 1 }
                .keys
        // A Set drops only equal objects, so distinct participants sharing a key still reach here;
        // keys a, a, b fail with IllegalArgumentException naming [a].
        require(duplicateKeys.isEmpty()) { "Backup participant keys must be unique: $duplicateKeys" }
    }

    fun supportedParticipants(): List<BackupParticipant> =
        participants.filter { it.coverage == BackupParticipantCoverage.SUPPORTED }
}
