/*
 * Swapping the arguments to compareValues makes larger createdAt values sort first among
 * ModuleBackupItem entries.
 */
package com.elverel.android.core.db.backup

// Orders module backups newest first.
class AppBackupRepositoryRefreshModuleBackupsComparator : Comparator<ModuleBackupItem> {
    override fun compare(a: ModuleBackupItem, b: ModuleBackupItem): Int {
        return compareValues(b.createdAt, a.createdAt)
    }
}
