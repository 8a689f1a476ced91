/*
 * Suspending helper that restores the resolved snapshot's bots, together with its selected bot id,
 * through the data port.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal suspend fun AppBackupRepository.restoreBotsResolved(
    dataPort: AppBackupDataPort,
    resolved: AppBackupSnapshot
) =
    dataPort.restoreBots(bots = resolved.bots, selectedBotId = resolved.appState.selectedBotId)
