/*
 * Marks whether a participant's data is backed up now or only planned.
 */
package com.elverel.android.core.backup

enum class BackupParticipantCoverage {
    /**
     * Only this value passes the registry's supportedParticipants filter.
     */
    SUPPORTED,
    PLANNED,
}
