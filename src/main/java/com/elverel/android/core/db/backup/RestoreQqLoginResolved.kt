/*
 * Runs the same login-state restore from the resolved snapshot, sending its quickLoginUin and
 * savedAccounts together.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal fun AppBackupRepository.restoreQqLoginResolved(
    dataPort: AppBackupDataPort,
    resolved: AppBackupSnapshot
) =
    dataPort.restoreQqLoginState(quickLoginUin = resolved.quickLoginUin, savedAccounts = resolved.savedAccounts)
