/*
 * Suspending helper that replays the current snapshot's bots and its appState selected bot id
 * through the data port.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal suspend fun AppBackupRepository.restoreBotsCurrent(
    dataPort: AppBackupDataPort,
    current: AppBackupSnapshot
) =
    dataPort.restoreBots(bots = current.bots, selectedBotId = current.appState.selectedBotId)
