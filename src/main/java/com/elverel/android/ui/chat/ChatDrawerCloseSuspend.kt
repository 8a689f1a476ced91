/*
 * Suspending callback that ignores its scope argument and closes the given drawer, returning once
 * the close finishes.
 */
package com.elverel.android.ui.chat

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

internal class ChatDrawerCloseSuspend(
    private val drawerState: DrawerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
