/*
 * Non-suspending restore for the resolved snapshot that sends its configs with the selected config
 * id from appState.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restoreConfigsResolved(
    dataPort: AppBackupDataPort,
    resolved: AppBackupSnapshot
) =
    dataPort.restoreConfigs(configs = resolved.configs, selectedConfigId = resolved.appState.selectedConfigId)
