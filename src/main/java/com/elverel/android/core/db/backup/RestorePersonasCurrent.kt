/*
 * Restores personas from the current snapshot, and unlike bots and configs, no selected id goes
 * along.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restorePersonasCurrent(
    dataPort: AppBackupDataPort,
    current: AppBackupSnapshot
) =
    dataPort.restorePersonas(current.personas)
