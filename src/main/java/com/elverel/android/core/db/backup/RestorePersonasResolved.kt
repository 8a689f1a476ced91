/*
 * Hands the resolved snapshot's personas list to the data port, with no selection id.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restorePersonasResolved(
    dataPort: AppBackupDataPort,
    resolved: AppBackupSnapshot
) =
    dataPort.restorePersonas(resolved.personas)
