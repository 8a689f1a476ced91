/*
 * Restores the resolved snapshot's providers list through the data port in a single call.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restoreProvidersResolved(
    dataPort: AppBackupDataPort,
    resolved: AppBackupSnapshot
) =
    dataPort.restoreProviders(resolved.providers)
