package com.elverel.android.core.common.profile

/**
 * Pure deletion predicate for profile catalogs.
 * At least one profile must remain; emptying the catalog is rejected with
 * [LastProfileDeletionBlockedException].
 */
object ProfileDeletionGuard {
    /**
     * Count before deletion: 2 allows it, while 1 or less (including 0) refuses.
     */
    fun canDelete(remainingCount: Int): Boolean = remainingCount > 1

    fun requireCanDelete(
        remainingCount: Int,
        kind: ProfileCatalogKind,
    ) {
        if (!canDelete(remainingCount)) {
            throw LastProfileDeletionBlockedException(kind)
        }
    }
}
