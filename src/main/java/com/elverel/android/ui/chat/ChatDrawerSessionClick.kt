/*
 * Handles a tap on a drawer session row. In selection mode it only toggles the session's id in the
 * shared selection set. Otherwise it opens the session through the view model and closes the
 * drawer.
 */
package com.elverel.android.ui.chat

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatDrawerSessionClick(
    private val selectionMode: Boolean,
    private val session: ConversationSession,
    private val chatViewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val selectedSessionIds: MutableState<Set<String>>,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        if (selectionMode) {
            selectedSessionIds.value = selectedSessionIds.value.toggle(session.id)
        } else {
            chatViewModel.selectSession(session.id)
            // Closing suspends, so it runs in a coroutine launched on the given scope.
            scope.launch { drawerState.close() }
        }
    }
}
