/*
 * Passes the current snapshot's configs and its appState selected config id to the data port's
 * config restore.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restoreConfigsCurrent(
    dataPort: AppBackupDataPort,
    current: AppBackupSnapshot
) =
    dataPort.restoreConfigs(configs = current.configs, selectedConfigId = current.appState.selectedConfigId)
