/*
 * Feeds the current snapshot's quickLoginUin and savedAccounts into the data port's login-state
 * restore in one call.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restoreQqLoginCurrent(
    dataPort: AppBackupDataPort,
    current: AppBackupSnapshot
) =
    dataPort.restoreQqLoginState(quickLoginUin = current.quickLoginUin, savedAccounts = current.savedAccounts)
