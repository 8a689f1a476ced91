/*
 * Wraps prepareConversationImport in a plain click callback. Each call launches a new coroutine in
 * the given scope, so the callback returns at once while preparation continues.
 */
package com.elverel.android.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.settings.api.SettingsConversationBackupItem
import com.elverel.android.feature.settings.api.SettingsConversationImportSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun prepareConversationImportAction(
    scope: CoroutineScope,
    backupViewModel: SettingsBackupViewModel,
    backup: SettingsConversationBackupItem,
    isPreparingImport: MutableState<Boolean>,
    pendingImport: MutableState<SettingsConversationImportSource?>,
    context: Context
): () -> Unit {
    return {
        // Each tap starts its own coroutine, and this code does not check isPreparingImport before
        // launching.
        scope.launch {
            // The work lives in scope, so cancelling that scope also cancels a preparation that is
            // still running.
            prepareConversationImport(
                backupViewModel = backupViewModel,
                backup = backup,
                isPreparingImport = isPreparingImport,
                pendingImport = pendingImport,
                context = context
            )
        }
    }
}
