/*
 * Suspending helper that hands only the current snapshot's conversations to the data port, with no
 * selection state passed.
 */
package com.elverel.android.core.db.backup

import com.elverel.android.feature.settings.api.backup.AppBackupDataPort

internal suspend fun AppBackupRepository.restoreConversationsCurrent(
    dataPort: AppBackupDataPort,
    current: AppBackupSnapshot
) =
    dataPort.restoreConversations(conversations = current.conversations)
