/*
 * Passes b before a to compareValues, so AppBackupItem entries with larger createdAt values sort
 * first.
 */
package com.elverel.android.core.db.backup

// Orders backups newest first.
class AppBackupRepositoryRefreshBackupsComparator : Comparator<AppBackupItem> {
    override fun compare(a: AppBackupItem, b: AppBackupItem): Int {
        return compareValues(b.createdAt, a.createdAt)
    }
}
